package app.ocr;

import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.functional.Intrinsics;
import app.properties.PropertyDelegate;
import app.ui.binding.OcrFteDialogBinding;

import lambdas.Function1;

import me.solrodor.kippi.view.ocr.FteShowCallback;

/**
 * When the dialog is shown, hands the root layout from its binding to the callback.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Function1 onShow;
    public final OcrFteDialog dialog;

    public DialogShowListener(FteShowCallback showCallback, OcrFteDialog ocrFteDialog) {
        this.onShow = showCallback;
        this.dialog = ocrFteDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Function1 onShow = this.onShow;
        Intrinsics.checkNotNullParameter(onShow, "$onShow");
        OcrFteDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // The binding is read through the first delegate. Every call uses the same property slot,
        // so it always reads the same binding.
        PropertyDelegate<Object> property = OcrFteDialog.bindingDelegates[0];
        ConstraintLayout fteDialog = ((OcrFteDialogBinding) dialog.bindingHolder.getValue(dialog, property)).fteDialog;
        Intrinsics.checkNotNullExpressionValue(fteDialog, "binding.fteDialog");
        // The checks above throw if the callback, dialog or layout is null, so the callback is
        // never given null.
        onShow.invoke(fteDialog);
    }
}
