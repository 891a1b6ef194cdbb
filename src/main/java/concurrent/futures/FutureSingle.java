/*
 * Adapts a java.util.concurrent.Future into a one-item Flowable: on subscription it blocks the
 * subscribing thread on the future, then sends the result as onNext followed by onComplete, or
 * sends the failure as onError. The hand-off reads the integer state of SingleValueSubscription,
 * so depending on that state the value is emitted at once or stored in the subscription.
 */
package concurrent.futures;

import app.rx.SingleValueSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import reactive.Flowable;

import streams.Subscriber;

public final class FutureSingle<T> extends Flowable<T> {
    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit unit;

    /**
     * With this constructor unit is null, so subscribeActual calls the untimed get() and blocks
     * until the future finishes.
     */
    public FutureSingle(Future future) {
        this.future = future;
        this.timeout = 0L;
        this.unit = null;
    }

    @Override
    public final void subscribeActual(SafeSubscribeSingle.ValueSubscriber subscriber) {
        SingleValueSubscription singleValueSubscription = new SingleValueSubscription<>(subscriber);
        // The subscription is published before the blocking get, so the subscriber can cancel
        // while waiting.
        subscriber.onSubscribe(singleValueSubscription);
        Object value;
        try {
            Future<? extends T> future = this.future;
            value = unit != null ?
                    future.get(timeout, unit)
                    : future.get();
        } catch (Throwable error) {
            util.ViewFinder.throwIfFatal(error);
            // An error that arrives once the state reads 4 is dropped rather than reported.
            boolean cancelled = singleValueSubscription.get() == 4;
            if (cancelled) {
                return;
            }
            subscriber.onError(error);
            return;
        }
        if (value != null) {
            // Hand the single value over according to the subscription's current state
            int state = singleValueSubscription.get();
            while (true) {
                Subscriber downstream = singleValueSubscription.downstream;
                if (state == 8) {
                    singleValueSubscription.value = value;
                    singleValueSubscription.lazySet(16);
                    downstream.onNext(value);
                    if (singleValueSubscription.get() != 4) {
                        downstream.onComplete();
                    }
                    return;
                }
                // Any state other than 0 or 2 (after 8 was handled) ends without emitting; for
                // example 1, 4 or 16 return here.
                if ((state & ~2) != 0) {
                    return;
                }
                if (state == 2) {
                    singleValueSubscription.lazySet(3);
                    downstream.onNext(value);
                    if (singleValueSubscription.get() != 4) {
                        downstream.onComplete();
                    }
                    return;
                }
                singleValueSubscription.value = value;
                // From state 0 the value is stored and the state moved to 1, leaving emission to
                // the subscription; if the state changed first, it is re-read, a 4 discards the
                // value, and any other state loops again.
                if (singleValueSubscription.compareAndSet(0, 1)) {
                    return;
                }
                state = singleValueSubscription.get();
                if (state == 4) {
                    singleValueSubscription.value = null;
                    return;
                }
            }
        } else {
            subscriber.onError(new NullPointerException("The future returned null"));
        }
    }
}
