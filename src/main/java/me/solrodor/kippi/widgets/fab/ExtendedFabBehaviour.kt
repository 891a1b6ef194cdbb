/*
 * Ties an extended floating action button to any snackbar in the same CoordinatorLayout, and on
 * every change of that snackbar resets the button's vertical translation to zero.
 */
package me.solrodor.kippi.widgets.fab

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar

class ExtendedFabBehaviour : CoordinatorLayout.Behavior<ExtendedFloatingActionButton>() {
    
    override fun layoutDependsOn(
        parent: CoordinatorLayout, 
        child: ExtendedFloatingActionButton, 
        dependency: View
    ): Boolean {
        // Only snackbar layouts count as dependencies, so onDependentViewChanged runs only when a
        // snackbar is laid out or moves.
        return dependency is Snackbar.SnackbarLayout
        
    }
    
    override fun onDependentViewChanged(
        parent: CoordinatorLayout, 
        child: ExtendedFloatingActionButton, 
        dependency: View
    ): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
        }
        // The button stays at translation 0 wherever the snackbar sits; returning true tells the
        // parent the child's view changed.
        child.translationY = 0f
        return true
    }
    
}
