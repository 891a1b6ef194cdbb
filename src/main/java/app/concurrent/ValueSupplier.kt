/*
 * Names the zero-argument function type that returns T, so a supplier is invoked like a function.
 */
package app.concurrent

interface ValueSupplier<T> : () -> T
