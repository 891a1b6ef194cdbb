/*
 * Subscription that delivers at most one value to its downstream, tracking progress in the
 * inherited atomic integer. drain() and cancel() move the state by compare-and-set or plain set,
 * and the queue methods read the same integer, so poll() returns the value only in state 16 and
 * then moves to 32.
 */
package app.rx;

import app.queue.IndexedQueue;
import concurrent.futures.SafeSubscribeSingle;
import java.util.concurrent.atomic.AtomicInteger;

public final class SingleValueSubscription<T> extends AtomicInteger implements IndexedQueue, kk.b_2 {

    public final kk.a_2<? super T> downstream;
    /**
     * Held until drain() or poll() takes it; cancel() and clear() drop it.
     */
    public T value;

    public SingleValueSubscription(SafeSubscribeSingle.ValueSubscriber downstream) {
        this.downstream = downstream;
    }

    // State 1 (value held) moves to 3 and emits the value; state 0 moves to 2 (request pending).
    public final void drain() {
        int s;
        do {
            s = get();
            // Any state other than 0 or 1, such as 2, 3 or 4, leaves drain() with nothing to do.
            if ((s & ~1) != 0) {
                return;
            }

            if (s == 1) {
                if (compareAndSet(1, 3)) {
                    kk.a_2<? super T> a = this.downstream;
                    T v = this.value;
                    if (v != null) {
                        this.value = null;

                        a.e(v);
                        // Downstream's b is skipped when cancel() set 4 during the call to e.
                        if (get() != 4) {
                            a.b();
                        }
                    }
                }
                return;
            }
        } while (!compareAndSet(0, 2));
    }

    @Override
    public final void cancel() {
        set(4);
        this.value = null;
    }

    // QUEUE OPERATOR

    @Override
    public final int indexOf(int index) {
        // No fused mode is granted (0), whatever is asked: the value goes out through drain.
        return 0;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            lazySet(32);
            T v = this.value;
            this.value = null;
            return v;
        }
        return null;
    }
}
