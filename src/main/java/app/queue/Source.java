package app.queue;

/**
 * Exposes a source of items.
 *
 * @param <T> type of the items
 */
public interface Source<T> {
    /**
     * Returns the source of items, typed by the same T as the interface.
     */
    io.reactivex.Observable<T> getSource();
}
