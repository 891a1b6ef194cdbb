package app.extensions

/** Number of words: runs of non-whitespace. */
fun String.wordCount(): Int = split(Regex("\\s+")).count { it.isNotEmpty() }
