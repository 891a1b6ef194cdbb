package util.collect;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableHolder extends AtomicReference<Throwable> {
    /**
     * Returns false, leaving the holder unchanged, once takeThrowable has terminated it. A second
     * error is merged with the first into a CompositeError.
     */
    public boolean addThrowable(Throwable e) {
        ThrowableHolder tH = this;
        Throwable _original;
        Throwable _new;
        boolean set;
        do {
            _original = tH.get();
            boolean isTerminated = _original == ExceptionHelper.TERMINATED;
            if (isTerminated)
                return false;

            if (_original == null)
                _new = e;
            else 
                _new = new CompositeException(_original, e);

            set = false;
            // CAS is retried only while the value is unchanged. Any other change restarts the
            // outer loop, so the combined error is rebuilt from the new value.
            do {
                if (tH.compareAndSet(_original, _new)) {
                    set = true;
                    break;
                }
            } while (tH.get() == _original);
        } while (!set);

        return true;
    }

    /**
     * Swaps in TERMINATED and returns what was held, or null if nothing was. Later calls return
     * TERMINATED itself.
     */
    public Throwable takeThrowable() {
        ThrowableHolder tH = this;
        Throwable eC = tH.get();
        if (eC == ExceptionHelper.TERMINATED)
            return eC;

        return tH.getAndSet(ExceptionHelper.TERMINATED);
    }
}
