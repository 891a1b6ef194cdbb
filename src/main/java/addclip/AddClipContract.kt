/*
 * Declares the add-clip fragment contract over its state and binding holder, plus an event relay,
 * tabSelector.
 */
package addclip

import app.base.BaseFragment
import me.solrodor.kippi.view.addclip.AddClipState
import events.EventRelay

interface AddClipContract :
    BaseFragment<AddClipContract, AddClipState, AddClipBindingHolder> {

    val tabSelector: EventRelay<Any>
}
