/*
 * Serves as a base Observer that keeps only the first upstream Disposable it receives and can
 * dispose it; subclasses supply the event methods.
 */
package observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

public abstract class OnceObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable newDisposable) {
        if (newDisposable == null) {
            throw new NullPointerException("next is null");
        }
        // Retry the swap while the slot is still empty; give up once another disposable is stored.
        boolean set;
        while (true) {
            if (upstream.compareAndSet(null, newDisposable)) {
                set = true;
                break;
            }
            if (upstream.get() != null) {
                set = false;
                break;
            }
        }
        // A second subscription is disposed at once. The protocol violation goes to RxJavaPlugins
        // only when the slot doesn't hold the DISPOSED marker, so a subscription arriving after
        // dispose() is dropped silently.
        if (!set) {
            newDisposable.dispose();
            if (upstream.get() != DisposableHelper.DISPOSED) {
                String name = getClass().getName();
                Throwable violation = new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead.");
                RxJavaPlugins.onError(violation);
            }
        }
    }

    @Override
    public final void dispose() {
        // Swaps in the DISPOSED marker and disposes whatever was stored, so a later onSubscribe
        // sees the marker and disposes its argument.
        DisposableHelper.dispose(upstream);
    }
}
