package app.ocr

object ClearSelectionMapper : (Boolean) -> Any {
    /**
     * Forwards the clear button's flag as a ClearButton action to vc.b_2.i.
     */
    override fun invoke(selected: Boolean) = vc.b_2.i(ButtonSelectionAction.ClearButton(selected))
}
