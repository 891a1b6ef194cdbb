/*
 * Turns a FutureSingle into one result for a SingleObserver. o subscribes a ValueSubscriber to the
 * source; that subscriber keeps at most one item, passes it (or the default value) to onSuccess on
 * completion, and reports an empty or multi-item sequence as an error. The same ValueSubscriber is
 * the Disposable handed to the observer.
 */
package concurrent.futures;

import androidx.activity.result.c_2;

import app.rx.CancelledSubscription;
import app.rx.SingleValueSubscription;

import disposables.Disposable;

import java.util.NoSuchElementException;
import java.util.Objects;

import reactive.Flowable;
import reactive.SingleObserver;

import streams.Subscriber;
import streams.Subscription;

public final class SafeSubscribeSingle<T> extends c_2 {
    public final Flowable<T> source;
    public final T defaultValue;

    /**
     * The default value is null here, so a source that completes without an item always ends in
     * NoSuchElementException.
     */
    public SafeSubscribeSingle(FutureSingle futureSingle) {
        this.source = futureSingle;
        this.defaultValue = null;
    }

    @Override
    public final void o(SingleObserver<? super T> observer) {
        ValueSubscriber<T> valueSubscriber = new ValueSubscriber<>(observer, this.defaultValue);
        Flowable<T> source = this.source;
        Objects.requireNonNull(source);
        try {
            source.subscribeActual(valueSubscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable error) {
            util.ViewFinder.throwIfFatal(error);
            plugins.RxJavaPlugins.onError(error);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException.initCause(error);
            throw nullPointerException;
        }
    }

    public static final class ValueSubscriber<T> implements Subscriber, Disposable {
        public final SingleObserver<? super T> downstream;
        public final T defaultValue;
        public Subscription subscription;
        public T value;
        /**
         * Set by the first terminal signal or by a second item; afterwards onNext and onComplete
         * are ignored and onError goes to RxJavaPlugins.
         */
        public boolean done;

        public ValueSubscriber(SingleObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void onNext(Object item) {
            if (this.done) {
                return;
            }
            // A second item fails the sequence: for onNext("a") then onNext("b"), upstream is
            // cancelled and downstream gets the IllegalArgumentException, with "a" never
            // delivered.
            if (this.value != null) {
                this.done = true;
                this.subscription.cancel();
                this.subscription = CancelledSubscription.CANCELLED;
                this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            } else {
                this.value = (T) item;
            }
        }

        public final void onError(Throwable error) {
            if (this.done) {
                plugins.RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.subscription = CancelledSubscription.CANCELLED;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            this.subscription = CancelledSubscription.CANCELLED;
            T v = this.value;
            this.value = null;
            // For onNext(5) then onComplete, onSuccess(5) is called; with no item the default is
            // used instead.
            if (v == null) {
                v = this.defaultValue;
            }
            SingleObserver<? super T> downstream = this.downstream;
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }
        }

        public final void onSubscribe(SingleValueSubscription singleValueSubscription) {
            if (this.subscription != null) {
                singleValueSubscription.cancel();
                plugins.RxJavaPlugins.onError(new exceptions.ProtocolViolationException("Subscription already set!"));
            } else {
                // The subscription is stored before downstream.onSubscribe, so a dispose from
                // inside that callback can cancel it, and drain runs last.
                this.subscription = singleValueSubscription;
                this.downstream.onSubscribe(this);
                singleValueSubscription.drain();
            }
        }

        @Override
        public final void dispose() {
            this.subscription.cancel();
            this.subscription = CancelledSubscription.CANCELLED;
        }
    }
}
