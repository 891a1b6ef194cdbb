/*
 * Groups word bounds into lines by vertical position, keeping list order, and tracks line lengths
 * counted in title characters. The constructor starts a new line whenever a word leaves the last
 * word's vertical span. Each finished line goes through addLine, which updates the running average
 * and the longest line.
 */
package app.text

import app.zentenor.ViewBounds

class TextWrapper(val words: List<ViewBounds>) {

    val lines = mutableListOf<MutableList<ViewBounds>>()

    var averageLength = 0F
        private set

    var maxLength = 0
        private set

    var longestLine: List<ViewBounds>? = null
        private set

    init {

        var line = mutableListOf<ViewBounds>()

        for (word in words) {

            if (line.isEmpty()) {

                line.add(word)
                continue
            }

            val lastBounds = line.last()
            val nextBounds = word

            // A word stays on the current line while its vertical center lies within the last word's top and bottom.
            if (lastBounds.top <= nextBounds.centerY && nextBounds.centerY <= lastBounds.bottom) {

                line.add(word)
                continue
            }

            // Words are not sorted, so a word that returns to an earlier row starts a new line.
            addLine(line)
            line = mutableListOf(word)
        }

        if (line.isNotEmpty()) {

            addLine(line)
        }
    }

    private fun addLine(line: MutableList<ViewBounds>) {

        lines.add(line)
        // Running mean: lines of lengths 4 then 8 give 0+(4-0)/1=4, then 4+(8-4)/2=6.
        averageLength += (line.sumBy { it.title.length } - averageLength) / lines.size

        // The strict comparison keeps the first of several equally long lines.
        line.map { it.title.length }.sum().also { length ->

            if (length > maxLength) {

                maxLength = length
                longestLine = line
            }
        }
    }

    override fun toString(): String {
        // An empty word list gives an empty string.
        return words.map(ViewBounds::title).fold("") { acc, s -> "$acc $s" }.trim().toString()
    }
}
