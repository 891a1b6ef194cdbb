package app.zentenor

/**
 * An identified item with a display title and an optional subtitle.
 */
interface NamedItem : Identified {
    val title: String
    val subtitle: String?
}
