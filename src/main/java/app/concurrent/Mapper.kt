/*
 * Names the function type from P to R, so a mapper is called like a function.
 */
package app.concurrent

interface Mapper<P, R> : (P) -> R
