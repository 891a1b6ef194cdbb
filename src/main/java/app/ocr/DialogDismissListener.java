/*
 * Runs a stored Kotlin no-argument callback each time the dialog it is attached to is dismissed;
 * which dialog fired is not used.
 */
package app.ocr;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 onDismiss;

    public DialogDismissListener(Function0<Unit> dismissCallback) {
        this.onDismiss = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 onDismiss = this.onDismiss;
        // A null callback fails here with NullPointerException instead of running.
        Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
        onDismiss.invoke();
    }
}
