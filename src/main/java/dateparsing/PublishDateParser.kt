package dateparsing

/** Parses an edition's publish date with one pattern (null when it does not fit). */
typealias PublishDateParser = app.parsing.PublicationDateParser

/** Keeps the dates that parsed. */
typealias ParsedDateFilter = app.parsing.NonNullFilter
