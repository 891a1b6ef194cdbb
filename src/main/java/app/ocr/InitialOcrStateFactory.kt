package app.ocr

/**
 * Marks a full-image OCR result as not coming from a selection.
 */
object InitialOcrStateFactory : (ArrayList<*>) -> Pair<ArrayList<*>, Boolean> {
    /**
     * The list passes through unchanged; an empty list still yields a pair.
     */
    override fun invoke(fullOcr: ArrayList<*>) = fullOcr to false
}
