package app.parsing

/**
 * True only for non-null values; a stateless singleton holding no data.
 */
object NonNullFilter : Function1<lk.f_2?, Boolean> {
    override fun invoke(arg: lk.f_2?): Boolean {
        return arg != null
    }
}
