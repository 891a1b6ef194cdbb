/*
 * Collects errors from any thread into one atomic slot until takeThrowable swaps in the TERMINATED
 * sentinel; after that, further errors are refused.
 */
package util.collect;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableHolder extends AtomicReference<Throwable> {
    /**
     * Returns false, leaving the holder unchanged, once takeThrowable has terminated it. A second
     * error is merged with the first into a CompositeException.
     */
    public boolean addThrowable(Throwable e) {
        Throwable current;
        Throwable update;
        boolean set;
        do {
            current = get();
            boolean isTerminated = current == ExceptionHelper.TERMINATED;
            if (isTerminated)
                return false;

            // The first error is stored as is, and later ones are wrapped: holding A, adding B
            // stores CompositeException(A, B).
            if (current == null)
                update = e;
            else 
                update = new CompositeException(current, e);

            set = false;
            // The CAS is retried while the slot still holds current. Once another thread changes
            // it, the outer loop rebuilds update from the fresh value, so no error is lost.
            do {
                if (compareAndSet(current, update)) {
                    set = true;
                    break;
                }
            } while (get() == current);
        } while (!set);

        return true;
    }

    public Throwable takeThrowable() {
        Throwable current = get();
        // An already terminated holder returns the sentinel without writing.
        if (current == ExceptionHelper.TERMINATED)
            return current;

        // Returns the errors gathered so far, or null if none, and leaves the holder terminated.
        return getAndSet(ExceptionHelper.TERMINATED);
    }
}
