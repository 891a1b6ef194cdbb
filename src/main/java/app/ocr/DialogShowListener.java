/*
 * When a dialog is shown, hands the root ConstraintLayout of an OcrFteDialog's view binding to a
 * Kotlin callback, so the callback works on the dialog's content view.
 */
package app.ocr;

import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import me.solrodor.kippi.databinding.OcrFteDialogBinding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Function1 onShow;
    public final OcrFteDialog dialog;

    public DialogShowListener(Function1<View, Unit> showCallback, OcrFteDialog ocrFteDialog) {
        this.onShow = showCallback;
        this.dialog = ocrFteDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Function1 onShow = this.onShow;
        Intrinsics.checkNotNullParameter(onShow, "$onShow");
        OcrFteDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // The binding is read when the dialog shows, not when the listener is built; the
        // DialogInterface argument is not used.
        ConstraintLayout fteDialog = dialog.getBinding().fteDialog;
        Intrinsics.checkNotNullExpressionValue(fteDialog, "binding.fteDialog");
        onShow.invoke(fteDialog);
    }
}
