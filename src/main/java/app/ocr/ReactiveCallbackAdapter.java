/*
 * Lets one Kotlin Function1 stand in for an RxJava Function, Consumer or Predicate, depending on
 * where the instance is passed. apply treats the function's result as an ObservableSource, accept
 * runs it only for its side effects, and test reads its result as a Boolean. No state is kept
 * beyond the two final fields, so one instance can be reused across subscriptions.
 */
package app.ocr;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import io.reactivex.ObservableSource;

public final class ReactiveCallbackAdapter implements Function, Consumer, Predicate {
    /**
     * Chooses the switch branch in apply and accept; within each switch every id leads to the same
     * call, and test ignores the id.
     */
    public final int lambdaId;
    public final Function1 function;

    public ReactiveCallbackAdapter(int lambdaId, Function1 function1) {
        this.lambdaId = lambdaId;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int lambdaId = this.lambdaId;
        Function1 function = this.function;
        switch (lambdaId) {
            case 0:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // A result that is not an ObservableSource fails here with ClassCastException.
                return (ObservableSource) function.invoke(obj);
            case 4:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 5:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 6:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 7:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 11:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
        }
    }

    /**
     * Runs the function and drops its return value, so ids 1, 3, 8, 9 and the default all behave
     * identically.
     */
    @Override
    public final void accept(Object obj) {
        int lambdaId = this.lambdaId;
        Function1 function = this.function;
        switch (lambdaId) {
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 9:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }

    /**
     * The result is cast to Boolean and unboxed for the return; a null result throws
     * NullPointerException, and a non-Boolean result throws ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Boolean) function.invoke(obj);
    }
}
