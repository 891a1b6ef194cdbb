/*
 * Creates the binding once from the factory at construction and keeps its root.
 */
package ui

import android.view.View

import androidx.viewbinding.ViewBinding

open class ViewBindingHolder<VB : ViewBinding>(
        private val viewBindingFactory: Function0<VB>) {
    val binding = viewBindingFactory.invoke()
    val root: View = binding.root
}
