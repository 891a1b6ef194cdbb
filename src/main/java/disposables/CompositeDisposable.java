/*
 * Keeps a lazily created set of Disposables guarded by this object's monitor. The volatile
 * disposed flag is checked first without locking and then again under the lock. add, remove and
 * dispose all follow that double check. dispose sets the flag and detaches the set inside the
 * lock, then disposes the members outside it. Once disposed, the container stays disposed: add
 * disposes its argument at once and remove reports false.
 */
package disposables;

import disposal.DisposableContainer;
import java.util.ArrayList;
import java.util.List;

import exceptions.CompositeException;
import helpers.ViewFinder;
import rxutil.ExceptionHelper;
import util.collect.ObjectSet;

/**
 * A Disposable container that allows atomically adding and removing Disposables and
 * disposing them all when the container is asked to be disposed of.
 * <p>
 * Add operations to a disposed container will result in their dispose() being called immediately.
 *
 * <p>Operations on this class are thread-safe.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first successful add, and set back to null by dispose; it is only read or
     * replaced while holding this object's lock.
     */
    public ObjectSet<Disposable> disposables;

    /**
     * Read outside the lock as a fast path; it is volatile so that a true written under the lock
     * is seen by other threads.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock because another thread may have disposed the
                // container between the unlocked read and getting the monitor.
                if (!disposed) {
                    ObjectSet<Disposable> o = disposables;
                    if (o == null) {
                        o = new ObjectSet<>();
                        disposables = o;
                    }
                    o.add(disposable);
                    return true;
                }
            }
        }

        // Reached when the container was already disposed. The caller's disposable is disposed
        // here instead of being stored, and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }
    @Override
    public boolean remove(Disposable disposable) {
        // Null is rejected before the disposed check, so a null argument throws even on a disposed
        // container.
        if (disposable == null) throw new NullPointerException("disposables is null");
        if (disposed) return false;
        synchronized (this) {
            if (disposed) return false;
            ObjectSet<Disposable> o = disposables;
            if (o != null) {
                // Open addressing: probe linearly from the mixed hash until the entry or an empty slot.
                Object[] table = o.table;
                int mask = o.mask;
                // The hash code is scrambled by a fixed multiplier and its high half is folded
                // into the low half. For hashCode 1 and mask 15 the start slot is 14, and stepping
                // past slot 15 wraps to 0. The start slot and step must match how ObjectSet placed
                // the entry, otherwise the probe can reach an empty slot first and miss it.
                int hash = disposable.hashCode() * -1640531527;
                int pos = (hash ^ hash >>> 16) & mask;
                Object current = table[pos];
                boolean found = false;
                if (current != null) {
                    // Matching uses equals, so an equal but distinct Disposable is removed too.
                    while (!current.equals(disposable)) {
                        pos = pos + 1 & mask;
                        current = table[pos];
                        if (current == null) {
                            break;
                        }
                    }
                    if (current != null) {
                        o.removeEntry(pos, mask, table);
                        found = true;
                    }
                }
                if (found) {
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Only a disposable actually removed from a live container is disposed. One that was
        // absent, or whose container is already disposed, is left untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
    @Override
    public void dispose() {
        if (disposed) return;
        ObjectSet<Disposable> set;
        synchronized (this) {
            if (disposed) return;

            // Setting the flag and detaching the set in one locked step means a concurrent add
            // either lands in this set or sees disposed and disposes its own argument.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        if (set == null) return;
        List<Throwable> errors = null;
        // Walks the raw hash table and skips empty slots through the instanceof test. Every member
        // is disposed even if earlier ones throw, because each Throwable is caught.
        for (Object object : set.table) {
            if (object instanceof Disposable) {
                Disposable disposable = (Disposable) object;
                try {
                    disposable.dispose();
                } catch (Throwable e) {
                    ViewFinder.reportError(e);
                    if (errors == null) errors = new ArrayList<>();
                    errors.add(e);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown on its own through ExceptionHelper.propagate, and two
            // or more are wrapped together in a CompositeException. Each was also passed to
            // ViewFinder.reportError before being collected.
            if (errors.size() == 1) throw ExceptionHelper.propagate(errors.get(0));
            throw new CompositeException(errors);
        }
    }
}
