/*
 * Provider that returns the same instance on every get; of rejects null, while the constructor
 * does not check.
 */
package di.internal;

public final class InstanceFactory<T> implements Provider<T> {
    public final T value;

    public InstanceFactory(T value) {
        this.value = value;
    }

    public static <T> InstanceFactory<T> of(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory<>(instance);
    }

    @Override
    public T get() {
        return value;
    }
}
