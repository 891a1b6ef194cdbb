/*
 * Bridges a Kotlin one-argument function into RxJava's Function and Consumer interfaces, so one
 * instance can serve as either. Both methods call the same function with the incoming value
 * whatever kind holds. accept drops the result and apply returns it unchanged.
 */
package addclip;

import kotlin.jvm.functions.Function1;

/**
 * Passes each value on to the wrapped one-argument function, either as a consumer or as a mapping function.
 */
public final class DelegatingHandler implements io.reactivex.rxjava3.functions.Function<Object, Object>, io.reactivex.rxjava3.functions.Consumer<Object> {
    /**
     * Read only by the two switches, where every case makes the same call, so its value never
     * changes what either method does.
     */
    public final int kind;
    public final Function1 function;

    public DelegatingHandler(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    /**
     * Any runtime exception from the function reaches the caller, because nothing here catches it;
     * the returned value is discarded.
     */
    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 3: {
                this.function.invoke(t);
                break;
            }
            case 6:
            case 7:
            case 8:
            case 10:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
                this.function.invoke(t);
                break;
            case 22: {
                this.function.invoke(t);
                break;
            }
            case 23:
                this.function.invoke(t);
                break;
            case 24: {
                this.function.invoke(t);
                break;
            }
            case 26: {
                this.function.invoke(t);
                break;
            }
            default:
                this.function.invoke(t);
                break;
        }
    }

    /**
     * Returns the function's result as is, with no cast or null check; RxJava operators such as
     * map reject a null result from a mapper.
     */
    @Override
    public final Object apply(Object t) {
        switch (this.kind) {
            case 0: {
                return this.function.invoke(t);
            }
            case 1: {
                return this.function.invoke(t);
            }
            case 2: {
                return this.function.invoke(t);
            }
            case 4: {
                return this.function.invoke(t);
            }
            case 5: {
                return this.function.invoke(t);
            }
            case 9: {
                return this.function.invoke(t);
            }
            case 11: {
                return this.function.invoke(t);
            }
            case 14: {
                return this.function.invoke(t);
            }
            case 19: {
                return this.function.invoke(t);
            }
            case 20: {
                return this.function.invoke(t);
            }
            case 25: {
                return this.function.invoke(t);
            }
            case 27: {
                return this.function.invoke(t);
            }
            default: {
                return this.function.invoke(t);
            }
        }
    }
}
