/*
 * Predicate that returns false only for a null date, so nulls are dropped.
 */
package app.parsing

import org.threeten.bp.LocalDate

object NonNullFilter : Function1<LocalDate?, Boolean> {
    override fun invoke(arg: LocalDate?): Boolean {
        return arg != null
    }
}
