package tagsdialog

import androidx.fragment.app.Fragment
import me.solrodor.kippi.businesslogic.model.Clipping
import mvp.BasePresenter
import vc.b_2
import xc.a_2

class TagsDialogPresenter(fragment: Fragment) :
    BasePresenter<TagsDialogContract, TagsDialogState>() {

    /**
     * requireArguments throws without arguments; the cast fails if "clipping" is missing or is not
     * a Clipping.
     */
    private val clipping = fragment.requireArguments().get("clipping") as Clipping

    override fun loadTags() {
        subscribe(
            b_2.i(
                TagsDialogState(
                    clipping.tags
                )
            ).k(a_2.a()),
            { it }
        )
    }
}
