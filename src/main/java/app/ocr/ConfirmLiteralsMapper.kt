package app.ocr

import app.menu.CreateHighlightMenuAction

object ConfirmLiteralsMapper : (ArrayList<*>) -> Any {
    /**
     * The literals are ignored; every submission dispatches the same CreateHighlightMenuAction.
     */
    override fun invoke(it: ArrayList<*>) = vc.b_2.i(CreateHighlightMenuAction(2))
}
