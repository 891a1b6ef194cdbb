/*
 * Wraps a root view and a second view for several layouts, with the caller-chosen kind deciding
 * how getRoot presents the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WrappedViewBinding implements ViewBinding {
  // Which layout this binding wraps; decides the type of the root view.
  public final int kind;

  @NonNull
  public final View view;

  @NonNull
  public final View secondaryView;

  public WrappedViewBinding(@NonNull View view, @NonNull View secondaryView,
      int i) {
    this.kind = i;
    this.view = view;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Only kind 1 casts, to ConstraintLayout, and it throws ClassCastException if the root is
    // another type. Kinds 0 and 2, and any other value, return the view as is.
    final int i = this.kind;
    View view = this.view;
    switch (i) {
      case 0:
      default:
        return view;
      case 1:
        return (ConstraintLayout) view;
      case 2:
        return view;
    }
  }
}
