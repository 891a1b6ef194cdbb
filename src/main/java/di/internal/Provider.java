package di.internal;

/**
 * Hands out a value on each get(); taken by DoubleCheck.of and implemented by InstanceFactory.
 */
public interface Provider<T> {
    T get();
}
