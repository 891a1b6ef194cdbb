package app.zentenor

interface NamedItem : Identified {
    /**
     * Adds a display title and subtitle to an identified item.
     */
    fun getTitle(): String
    fun getSubtitle(): String
}
