/*
 * Keeps references to the views of frag_ocr so the OCR screen reaches them without lookups. It
 * neither inflates nor checks ids, so whoever calls the constructor must pass views that were
 * already found.
 */
package me.solrodor.kippi.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.solrodor.kippi.widgets.Button;
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView;

/** Binding of layout frag_ocr, built by app.ocr.OcrFragmentView. */
public final class FragOcrBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final Button clearButton;
  @NonNull public final TextView finger;
  @NonNull public final OcrImageView ocrImageView;
  @NonNull public final Button selectButton;

  public FragOcrBinding(@NonNull ConstraintLayout root, @NonNull Button clearButton, @NonNull TextView finger,
      @NonNull OcrImageView ocrImageView, @NonNull Button selectButton) {
    this.root = root;
    this.clearButton = clearButton;
    this.finger = finger;
    this.ocrImageView = ocrImageView;
    this.selectButton = selectButton;
  }

  /**
   * getRoot is typed as View although root is a ConstraintLayout; read the root field for the
   * concrete type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
