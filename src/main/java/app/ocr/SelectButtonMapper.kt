package app.ocr

object SelectButtonMapper : (Boolean) -> Any {
    /**
     * Forwards the select button's flag as a SelectButton action to vc.b_2.i.
     */
    override fun invoke(selected: Boolean) = vc.b_2.i(ButtonSelectionAction.SelectButton(selected))
}
