/*
 * Wraps one Kotlin Function1 so it can be passed where RxJava expects a Function or Consumer, or
 * where an AndroidX Preference expects a change listener. The lambdaId chosen at construction
 * picks the branch in apply and accept, while onPreferenceChange calls the function directly.
 * Which method runs depends only on where the instance is registered.
 */
package app.ocr;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;



import io.reactivex.ObservableSource;

public final class PreferenceCallbackAdapter implements Function, Preference.OnPreferenceChangeListener, Consumer {
    /**
     * Selects the switch branch in apply and accept; onPreferenceChange ignores it.
     */
    public final int lambdaId;
    public final Function1 function;

    public PreferenceCallbackAdapter(int lambdaId, Function1 function1) {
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
                // Only id 0 expects a SingleSource; every other id casts the result to ObservableSource. A
                // mismatched id therefore fails with ClassCastException.
                return (SingleSource) function.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 4:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            case 5:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
        }
    }

    /**
     * Both branches are the same: the function runs for its side effect and its result is dropped.
     */
    @Override
    public final void accept(Object obj) {
        int lambdaId = this.lambdaId;
        Function1 function = this.function;
        switch (lambdaId) {
            case 3:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                break;
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                break;
        }
    }

    /**
     * Returns true on every change, which tells the Preference to store the new value, so this
     * listener never vetoes one. The preference is only null-checked, and a null newValue throws
     * NullPointerException before the function runs.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$function");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        Intrinsics.checkNotNullExpressionValue(newValue, "newValue");
        function.invoke(newValue);
        return true;
    }
}
