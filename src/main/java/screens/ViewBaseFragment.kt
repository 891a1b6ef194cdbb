package screens

import app.base.BaseFragment
import app.base.BaseMviFragment
import ui.ViewBindingHolder
import viewstate.ViewState

/** The view side of a search modal screen (search, editions), whatever its state. */
interface ScreenView : BaseFragment<ScreenView, ViewState, ViewBindingHolder<*>>

/**
 * Base of the search modal's screens. [render] draws every state: the screen's own views, then
 * (super.render) the bars, as BaseMviFragment.renderState does. Menu items reach [onOptionSelected].
 */
abstract class ViewBaseFragment :
    BaseMviFragment<ScreenView, ViewState, ViewBasePresenter, ViewBindingHolder<*>>(), ScreenView {

    /** The screen's binding holder. */
    open fun bindingHolder(): ViewBindingHolder<*> = binding

    final override fun renderState(state: ViewState) = render(state)

    override fun render(state: ViewState) {
        // Marks the view as rendered, so BaseMviFragment.renderState does not call render again.
        delegate.isAttached = true
        super.renderState(state)
    }

    /** Asks the child screens too and reports the item as handled. */
    open fun onOptionSelected(itemId: Int): Boolean = super.hasItem(itemId)

    final override fun hasItem(itemId: Int): Boolean = onOptionSelected(itemId)
}
