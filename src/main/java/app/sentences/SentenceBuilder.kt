package app.sentences

import app.text.TextWrapper
import app.zentenor.ViewBounds

/**
 * Splits recognized words (in reading order) into sentences: a sentence ends with a word ending in
 * '.', '!' or '?'. Each sentence is a [TextWrapper] over its words. [lambdaId] only tells the call
 * sites apart.
 */
class SentenceBuilder(val lambdaId: Int, private val literals: List<*>) {
    fun build(): List<TextWrapper> {
        val sentences = mutableListOf<TextWrapper>()
        var words = mutableListOf<ViewBounds>()
        for (word in literals.filterIsInstance<ViewBounds>()) {
            words.add(word)
            if (word.title.trimEnd('"', '\'', ')', '»', '”').endsWith('.') ||
                word.title.endsWith('!') || word.title.endsWith('?')
            ) {
                sentences.add(TextWrapper(words))
                words = mutableListOf()
            }
        }
        if (words.isNotEmpty()) sentences.add(TextWrapper(words))
        return sentences
    }
}
