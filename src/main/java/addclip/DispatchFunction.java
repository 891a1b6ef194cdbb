/*
 * Bridges a Kotlin two-argument function into RxJava's BiFunction, typed to produce a
 * StoreProvider. apply passes both inputs in order and casts the result. kind is stored, but every
 * case makes the same call, so it never changes the outcome.
 */
package addclip;

import kotlin.jvm.functions.Function2;

import store.StoreProvider;

/**
 * Adapts a two-argument function; every case passes both arguments on to it.
 */
public final class DispatchFunction implements io.reactivex.rxjava3.functions.BiFunction<Object, Object, StoreProvider> {
    /**
     * Any int works, since values without a case fall to default.
     */
    public final int kind;
    public final Function2 function;

    /**
     * The function comes first and kind second here, the reverse of DelegatingHandler's
     * constructor.
     */
    public DispatchFunction(Function2 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final StoreProvider apply(Object t1, Object t2) {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if the function returns something other than
                // a StoreProvider; null passes.
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 1: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 2: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 3: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 4: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 5: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            case 6: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
            default: {
                return (StoreProvider) this.function.invoke(t1, t2);
            }
        }
    }
}
