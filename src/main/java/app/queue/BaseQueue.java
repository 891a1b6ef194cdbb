/*
 * Declares the basic queue operations that IndexedQueue and Queue extend.
 */
package app.queue;

public interface BaseQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T item);

    T poll();
}
