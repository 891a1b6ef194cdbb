package app.parsing

import me.solrodor.kippi.services.openlibrary.responses.Edition

class PublicationDateParser(private val edition: Edition) : Function1<String, lk.f_2?> {
    override fun invoke(year: String): lk.f_2? {
        // Any exception while building the formatter or parsing yields null instead of
        // propagating.
        return try {
            // Surrounding whitespace is dropped before parsing.
            val date = edition.publishDate?.trim()
            val fmt = nk.c_2()
            val patternFmt = nk.c_2()
            patternFmt.g(year)
            fmt.a(patternFmt.p())
            val monthField = pk.a_2.MONTH_OF_YEAR
            w6.a_2.H0(monthField, "field")
            fmt.b(nk.c_2.f_2(monthField))
            val dayField = pk.a_2.DAY_OF_MONTH
            w6.a_2.H0(dayField, "field")
            fmt.b(nk.c_2.f_2(dayField))
            fmt.p().c(date, lk.f_2.x)
        } catch (e: Exception) {
            null
        }
    }
}
