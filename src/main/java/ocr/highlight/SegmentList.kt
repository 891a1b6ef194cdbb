/*
 * Wraps Lines; toString joins their text with spaces and throws when empty.
 */
package ocr.highlight

class SegmentList(
    segments: ArrayList<Line>
) {
    val segments: List<Line> = segments

    override fun toString() = segments
        .map(Line::toString)
        .reduce { a, b -> "$a $b" }
        .trim()
}
