/*
 * Inflates the backup layout into a WrappedViewBinding for ViewBindingHolder. ViewCreator is
 * handed to the superclass constructor as a no-argument factory, so inflation happens when
 * ViewBindingHolder invokes it.
 */
package app.backupscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.WrappedViewBinding
import kotlin.jvm.internal.Lambda
import me.solrodor.kippi.R
import ui.ViewBindingHolder

class BackupViewHolder(inflater: LayoutInflater, parent: ViewGroup?) :
  ViewBindingHolder<WrappedViewBinding>(ViewCreator(inflater, parent)) {

  class ViewCreator(private val inflater: LayoutInflater, private val parent: ViewGroup?) :
    Lambda<WrappedViewBinding>(0),
    Function0<WrappedViewBinding> {
    override fun invoke(): WrappedViewBinding {
      // attachToRoot is false, so parent only supplies layout parameters and the view is not added
      // to it.
      val root = inflater.inflate(R.layout.frag_backup, parent, false)
      // If the layout lacks this child, inflation fails with a NullPointerException that names the
      // missing resource.
      val backupDriveFragment: FragmentContainerView =
        ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.backupToDrivePreferences)
          ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.backupToDrivePreferences)}"
          )
      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return WrappedViewBinding(root as ConstraintLayout, backupDriveFragment, 1)
    }
  }
}
