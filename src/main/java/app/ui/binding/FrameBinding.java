/*
 * Wraps a root ViewGroup and a second view for more than one layout, with the caller-chosen kind
 * deciding how getRoot presents the root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  // Which layout this binding wraps; decides the type of the root view.
  public final int kind;

  @NonNull
  public final View view;

  @NonNull
  public final View secondaryView;

  public FrameBinding(@NonNull ViewGroup view,
      @NonNull View secondaryView, int i) {
    this.kind = i;
    this.view = view;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // kind 0 returns the view unchanged, 1 casts it to ConstraintLayout and any other value casts
    // it to FrameLayout. A root of the wrong type throws ClassCastException here.
    final int i = this.kind;
    View view = this.view;
    switch (i) {
      case 0:
        return view;
      case 1:
        return (ConstraintLayout) view;
      default:
        return (FrameLayout) view;
    }
  }
}
