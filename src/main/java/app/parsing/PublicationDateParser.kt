/*
 * Parses the edition's publish date with a date pattern supplied by the caller. A month or day
 * missing from the pattern is filled in as 1. Any failure, including a null publish date or text
 * that does not match the pattern, returns null.
 */
package app.parsing

import me.solrodor.kippi.services.openlibrary.responses.Edition
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

class PublicationDateParser(private val edition: Edition) : Function1<String, LocalDate?> {
    override fun invoke(year: String): LocalDate? {
        return try {
            // Surrounding whitespace is trimmed before parsing; if publishDate is null, parse
            // throws and the catch returns null.
            val date = edition.publishDate?.trim()
            val fmt = DateTimeFormatterBuilder()
            val patternFmt = DateTimeFormatterBuilder()
            // The argument is used as the format pattern, not as a year value. For example,
            // pattern "yyyy" with publish date " 1999 " gives 1999-01-01.
            patternFmt.appendPattern(year)
            fmt.append(patternFmt.toFormatter())
            // A missing month or day counts as the first.
            val monthField = ChronoField.MONTH_OF_YEAR
            fmt.parseDefaulting(monthField, 1)
            val dayField = ChronoField.DAY_OF_MONTH
            fmt.parseDefaulting(dayField, 1)
            // The whole text must match the pattern. Trailing or unmatched characters throw, and
            // the catch turns that into null.
            fmt.toFormatter().parse(date, LocalDate.FROM)
        } catch (e: Exception) {
            null
        }
    }
}
