/*
 * Keeps the views of ocr_fte_dialog in fields set once in the constructor: the outer root, the
 * dialog's own layout inside it, and its button. It has no inflate or bind, so its builder finds
 * the views.
 */
package me.solrodor.kippi.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout ocr_fte_dialog, built by app.ocr.OcrFteDialog. */
public final class OcrFteDialogBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ConstraintLayout fteDialog;
  @NonNull public final Button gotItButton;

  public OcrFteDialogBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout fteDialog,
      @NonNull Button gotItButton) {
    this.root = root;
    this.fteDialog = fteDialog;
    this.gotItButton = gotItButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
