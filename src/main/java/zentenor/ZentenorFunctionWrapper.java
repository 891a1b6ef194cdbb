/*
 * Adapts a Kotlin one-argument function to RxJava's Function and Consumer interfaces. Both methods
 * check that the stored function is non-null, then pass the incoming value straight to it. apply
 * casts the result to the type expected for the given kind. accept discards the result and makes
 * the same call for every kind, so there the kind only tells instances apart.
 */
package zentenor;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import app.ocr.SetImageAction;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import io.reactivex.Single;

import me.solrodor.kippi.view.zentenor.ZentenorAction;

public final class ZentenorFunctionWrapper implements Function, Consumer {
    /**
     * Chooses the result cast in apply and has no effect on accept.
     */
    public final int kind;
    /**
     * Invoked once per apply or accept call, with the value received from the stream.
     */
    public final Function1 function;

    public ZentenorFunctionWrapper(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // The branches differ only in the cast. A function returning some other type makes the
        // cast throw ClassCastException, while a null result passes through the cast unchanged.
        switch (this.kind) {
            case 1:
                Function1 tmp02 = this.function;
                // Throws if no function was supplied, before the value is passed on; every branch
                // in both methods repeats this check.
                Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                return (Single) tmp02.invoke(obj);
            case 3:
                Function1 tmp04 = this.function;
                Intrinsics.checkNotNullParameter(tmp04, "$tmp0");
                return (Single) tmp04.invoke(obj);
            case 8:
                Function1 tmp09 = this.function;
                Intrinsics.checkNotNullParameter(tmp09, "$tmp0");
                return (Single) tmp09.invoke(obj);
            case 9:
                Function1 tmp010 = this.function;
                Intrinsics.checkNotNullParameter(tmp010, "$tmp0");
                // Kind 9 yields a ZentenorAction.ToggleSearchBar rather than a Single.
                return (ZentenorAction.ToggleSearchBar) tmp010.invoke(obj);
            case 10:
                Function1 tmp011 = this.function;
                Intrinsics.checkNotNullParameter(tmp011, "$tmp0");
                return (Single) tmp011.invoke(obj);
            case 12:
                Function1 tmp013 = this.function;
                Intrinsics.checkNotNullParameter(tmp013, "$tmp0");
                return (Single) tmp013.invoke(obj);
            case 14:
                Function1 tmp015 = this.function;
                Intrinsics.checkNotNullParameter(tmp015, "$tmp0");
                return (Single) tmp015.invoke(obj);
            case 16:
                Function1 tmp017 = this.function;
                Intrinsics.checkNotNullParameter(tmp017, "$tmp0");
                return (Single) tmp017.invoke(obj);
            case 18:
                Function1 tmp019 = this.function;
                Intrinsics.checkNotNullParameter(tmp019, "$tmp0");
                return (Single) tmp019.invoke(obj);
            case 19:
                Function1 tmp020 = this.function;
                Intrinsics.checkNotNullParameter(tmp020, "$tmp0");
                return (Single) tmp020.invoke(obj);
            case 23:
                Function1 tmp024 = this.function;
                Intrinsics.checkNotNullParameter(tmp024, "$tmp0");
                return (Single) tmp024.invoke(obj);
            case 24:
                Function1 tmp025 = this.function;
                Intrinsics.checkNotNullParameter(tmp025, "$tmp0");
                return (Single) tmp025.invoke(obj);
            case 26:
                Function1 tmp027 = this.function;
                Intrinsics.checkNotNullParameter(tmp027, "$tmp0");
                // Kind 26 yields a SetImageAction.
                return (SetImageAction) tmp027.invoke(obj);
            case 28:
                Function1 tmp029 = this.function;
                Intrinsics.checkNotNullParameter(tmp029, "$tmp0");
                // Kind 28 yields a Pair, with no check of its element types.
                return (Pair) tmp029.invoke(obj);
            // Kinds 0, 2 and every other value not listed above take this branch and expect a
            // Single.
            default:
                Function1 tmp03 = this.function;
                Intrinsics.checkNotNullParameter(tmp03, "$tmp0");
                return (Single) tmp03.invoke(obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        Function1 tmp0;
        // Every case below performs the same check and call, so the behavior is the same whatever
        // the kind, and the returned value is dropped.
        switch (this.kind) {
            case 0:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 2:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 4:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 5:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 6:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 7:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 11:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 13:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 15:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 17:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 20:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 21:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 22:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 25:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            // Also handles kinds 1, 3 and every other value not listed above, including those that
            // apply casts to a specific type.
            default:
                tmp0 = this.function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
        }
    }
}
