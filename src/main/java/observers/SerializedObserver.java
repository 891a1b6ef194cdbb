/*
 * Wraps a downstream Observer so that its onNext, onError and onComplete calls never overlap when
 * the upstream signals from several threads. The emitting flag and the queue are guarded by this
 * object's lock. The thread that sets emitting delivers directly, outside the lock, while calls
 * that arrive meanwhile are appended to the queue and replayed by that thread before it clears the
 * flag. The volatile done flag lets the terminal-state checks skip the lock.
 */
package observers;

import disposables.Disposable;
import internal.DisposableHelper;
import plugins.RxJavaPlugins;
import reactivex.Observer;
import util.collect.AppendOnlyLinkedArrayList;
import util.collect.NotificationLite;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public boolean emitting;
    public AppendOnlyLinkedArrayList<Object> queue;
    public volatile boolean done;
    public final Observer<? super T> downstream;
    public Disposable upstream;

    public SerializedObserver(Observer<? super T> observer) {
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable newDisposable) {
        // When validate accepts the new upstream, the downstream receives this wrapper instead of
        // the raw upstream, so its disposal goes through dispose().
        if (DisposableHelper.validate(upstream, newDisposable)) {
            upstream = newDisposable;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    @Override
    public final void onNext(T value) {
        T t = value;
        if (done) return;
        // A null item disposes upstream and is turned into an onError, so the downstream sees an
        // error instead of a null value.
        if (t == null) {
            Throwable nex = new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
            upstream.dispose();
            onError(nex);
            return;
        }
        synchronized (this) {
            // done is checked again under the lock because a terminal call may have arrived after
            // the unlocked check.
            if (done) return;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> appendOnlyLinkedArrayList = queue;
                AppendOnlyLinkedArrayList<Object> aq = appendOnlyLinkedArrayList;
                if (appendOnlyLinkedArrayList == null) {
                    aq = new AppendOnlyLinkedArrayList();
                    queue = aq;
                }
                aq.add(t);
                return;
            }
            // This thread now owns delivery; onNext runs outside the lock, so other threads hold
            // the lock only long enough to enqueue.
            emitting = true;
        }
        downstream.onNext(t);
        AppendOnlyLinkedArrayList<Object> appendOnlyLinkedArrayList2;
        while (true) {
            synchronized (this) {
                // Taking the queue and nulling it under the lock lets new arrivals start a fresh
                // list; emitting is cleared only when nothing is queued, so no queued item is left
                // without a thread to deliver it.
                appendOnlyLinkedArrayList2 = queue;
                if (appendOnlyLinkedArrayList2 == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            AppendOnlyLinkedArrayList<Object> it = appendOnlyLinkedArrayList2;
            boolean terminate = false;
            // Replay the queued events; each chunk holds four items and its last slot links to the next chunk.
            Object[] chunk = it.head;
            drain:
            while (chunk != null) {
                for (int i = 0; i < 4; i++) {
                    Object o = chunk[i];
                    if (o == null) {
                        break;
                    }
                    if (o == NotificationLite.COMPLETE) {
                        downstream.onComplete();
                        terminate = true;
                        break drain;
                    } else if (o instanceof NotificationLite.ErrorNotification) {
                        downstream.onError(((NotificationLite.ErrorNotification) o).e);
                        terminate = true;
                        break drain;
                    } else if (o instanceof NotificationLite.DisposableNotification) {
                        downstream.onSubscribe(null);
                    } else {
                        downstream.onNext((T) o);
                    }
                }
                chunk = (Object[]) chunk[4];
            }
            // After a terminal event the drain stops for good; items queued behind it are never
            // delivered, and emitting stays set.
            if (terminate) {
                break;
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        Throwable t = error;
        // An error arriving after termination has no downstream to go to, so it is handed to
        // RxJavaPlugins.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError = true;
        synchronized (this) {
            if (!done) {
                // Another thread is delivering, so the error is left in the queue for that thread,
                // and done is set now so that later signals are dropped.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> appendOnlyLinkedArrayList = queue;
                    AppendOnlyLinkedArrayList<Object> aq = appendOnlyLinkedArrayList;
                    if (appendOnlyLinkedArrayList == null) {
                        aq = new AppendOnlyLinkedArrayList();
                        queue = aq;
                    }
                    Object value = new NotificationLite.ErrorNotification(t);
                    aq.head[0] = value;
                    return;
                }
                done = true;
                emitting = true;
                // reportError stays true only when another thread set done between the unlocked
                // check and taking the lock.
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        if (done) return;
        synchronized (this) {
            if (done) return;
            // While another thread emits, completion is queued behind any pending items and
            // delivered by that thread.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> appendOnlyLinkedArrayList = queue;
                AppendOnlyLinkedArrayList<Object> aq = appendOnlyLinkedArrayList;
                if (appendOnlyLinkedArrayList == null) {
                    aq = new AppendOnlyLinkedArrayList();
                    queue = aq;
                }
                aq.add(NotificationLite.COMPLETE);
                return;
            }
            // Setting emitting as well stops any later caller from delivering alongside this
            // onComplete.
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }
}
