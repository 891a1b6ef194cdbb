package app.ocr;

import android.content.DialogInterface;

import app.functional.Intrinsics;

import lambdas.Function0;

import me.solrodor.kippi.view.ocr.FteDismissCallback;

/**
 * Runs the zero-argument callback on every dismissal. The DialogInterface argument is not used.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 onDismiss;

    public DialogDismissListener(FteDismissCallback dismissCallback) {
        this.onDismiss = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 onDismiss = this.onDismiss;
        Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
        onDismiss.invoke();
    }
}
