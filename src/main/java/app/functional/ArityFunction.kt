package app.functional

interface ArityFunction<out T> : Function<T> {
    /**
     * Number of parameters the function takes.
     */
    val arity: Int
}
