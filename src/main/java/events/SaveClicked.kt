package events

/** The add-clip screen's save button was clicked (AddClipAction); id tells the source, 0 = button. */
class SaveClicked(val id: Int)
