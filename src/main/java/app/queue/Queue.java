package app.queue;

/**
 * Queue that only adds nothing but a redeclared poll to the basic operations.
 *
 * @param <T> type of elements in the queue
 */
public interface Queue<T> extends BaseQueue<T> {
    /**
     * Redeclared with the same signature, so callers see the same contract as BaseQueue.
     */
    @Override
    T poll();
}
