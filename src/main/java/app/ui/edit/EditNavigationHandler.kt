/*
 * Handles editor navigation intents as a Consumer whose constructor action code picks the branch.
 * Codes 0 and 2 only log. Code 1 returns the add-source FAB from the root CoordinatorLayout to the
 * tags container. Any other code opens the ISBN modal, anchored on scanIsbnFab.
 */
package app.ui.edit

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.encoders.logTag
import io.reactivex.functions.Consumer
import me.solrodor.kippi.R
import me.solrodor.kippi.view.edit.EditZentenorPresenter

class EditNavigationHandler(presenter: EditZentenorPresenter, private val action: Int) : Consumer<Any> {
    private val presenter: EditZentenorPresenter = presenter

    override fun accept(any: Any) {
        when (action) {
            0 -> {
                Log.d(presenter.logTag(), "Back button intent")
            }

            1 -> {
                Log.d(presenter.logTag(), "faCollapsed")
                val rootCoordinatorLayout = presenter.requireActivity().binding.root
                val addSourceFab =
                    presenter.requireActivity().binding.root
                        .findViewById<View>(R.id.addSourceFab)!!
                val contentView =
                    (presenter.binding as EditZentenorView).binding.tagsAndAttributionInclude.tagsAndAttributionViewPagerContainer
                rootCoordinatorLayout.removeView(addSourceFab)
                val originalLayoutParams =
                    addSourceFab.getTag(R.id.originalLayoutParams)
                // Re-adds the FAB only when the container lacks it, so it is never inserted twice.
                // Index childCount appends it as the last child.
                if (contentView.findViewById<View?>(addSourceFab.id) == null) {
                    contentView.addView(
                        addSourceFab,
                        contentView.childCount,
                        originalLayoutParams as ViewGroup.LayoutParams
                    )
                }
            }

            2 -> {
                Log.d(presenter.logTag(), "Fade background click intent")
            }

            else -> {
                Log.d(presenter.logTag(), "scanIsbnFabClick")
                presenter.requireNavigator()
                    .showIsbnModal(
                        presenter.fragment,
                        presenter.clipping,
                        presenter.requireActivity().binding.root
                            .findViewById(R.id.scanIsbnFab)!!
                    )
            }
        }
    }
}
