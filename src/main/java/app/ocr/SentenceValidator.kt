/*
 * Passes sentences of exactly two lines, each of size two or more.
 */
package app.ocr

import app.text.TextWrapper

object SentenceValidator : (TextWrapper) -> Boolean {

    override fun invoke(sentence: TextWrapper): Boolean {
        return sentence.lines.size == 2 && sentence.lines.map { it.size >= 2 }.all { it }
    }
}
