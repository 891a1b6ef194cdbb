package datetime

/** A date without time, as publish dates parse to. */
typealias LocalDate = org.threeten.bp.LocalDate
