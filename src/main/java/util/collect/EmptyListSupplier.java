/*
 * Singleton that returns a new empty ArrayList from both call and apply, ignoring apply's input,
 * so no two callers share a list.
 */
package util.collect;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public enum EmptyListSupplier implements Callable, Function {
    INSTANCE;

    public Object call() {
        return new ArrayList<>();
    }

    @Override
    public Object apply(Object t) {
        return new ArrayList<>();
    }
}
