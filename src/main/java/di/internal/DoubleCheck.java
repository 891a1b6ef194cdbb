/*
 * Wraps a provider so its value is computed at most once and then shared by all callers. The first
 * get runs the delegate under the instance lock, stores the result in a volatile field and drops
 * the delegate. Later calls read the field without locking.
 */
package di.internal;

public final class DoubleCheck<T> implements Provider<T> {
    /**
     * The sentinel differs from every real result, so even a null result is cached and never
     * recomputed.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object value = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> of(Provider<T> provider) {
        // An existing DoubleCheck already memoizes, so it is returned instead of being wrapped
        // again.
        if ((Object) provider instanceof DoubleCheck) {
            return provider;
        } else {
            return new DoubleCheck<T>(provider);
        }
    }

    /** The same as {@link #of}, under the name IsbnFragment calls. */
    public static <T> Provider<T> provider(Provider<T> provider) {
        return of(provider);
    }

    @SuppressWarnings("DoubleCheckedLocking")
    @Override
    public T get() {
        Object result = value;
        // Only an uncached value takes the lock. The second read inside the lock stops two racing
        // threads from both computing.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // If provider.get reentered this get on the same thread, value may already be
                    // set. A different result there signals a cycle and throws; an equal one is
                    // accepted.
                    Object currentInstance = value;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                                "different results: " + currentInstance +"" +
                                " & " + result + ". "+
                                "This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Dropping the delegate lets it be collected; it is never read again once
                    // value holds a result.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
