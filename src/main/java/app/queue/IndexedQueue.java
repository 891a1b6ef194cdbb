package app.queue;

/**
 * Queue that also maps an int argument to an int result.
 *
 * @param <T> type of elements in the queue
 */
public interface IndexedQueue<T> extends BaseQueue<T> {
    /**
     * Takes one int and returns one int; implementations decide what each means.
     */
    int indexOf(int index);
}
