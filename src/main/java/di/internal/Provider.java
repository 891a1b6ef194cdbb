package di.internal;

/**
 * Marker subtype of inject.Provider, taken by DoubleCheck.of and implemented by InstanceFactory.
 */
public interface Provider<T> extends inject.Provider<T> {}
