/*
 * Shared binding for two layouts, told apart by kind, which each constructor fixes. With kind 0 it
 * holds a RootLayout root, a second RootLayout and a nested BottomBarBinding. With kind 1 it holds
 * two ConstraintLayouts and a FragmentContainerView. getRoot casts the root back to the type its
 * constructor took.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import me.solrodor.kippi.android.RootLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
  // Which constructor built this binding; decides the type of the root view.
  public final int kind;

  @NonNull
  public final ViewGroup view;

  @NonNull
  public final ViewGroup secondaryView;

  /**
   * Typed as Object because it holds either a BottomBarBinding or a FragmentContainerView. Readers
   * must check kind or the runtime type before casting.
   */
  @NonNull
  public final Object binding;

  public RootLayoutBinding(@NonNull RootLayout view,
      @NonNull BottomBarBinding binding, @NonNull RootLayout secondaryView) {
    this.kind = 0;
    this.view = view;
    this.binding = binding;
    this.secondaryView = secondaryView;
  }

  public RootLayoutBinding(@NonNull ConstraintLayout view,
      @NonNull ConstraintLayout secondaryView, @NonNull FragmentContainerView binding) {
    this.kind = 1;
    this.view = view;
    this.secondaryView = secondaryView;
    this.binding = binding;
  }

  @Override
  @NonNull
  public View getRoot() {
    final int i = this.kind;
    ViewGroup viewGroup = this.view;
    switch (i) {
      case 0:
        return (RootLayout) viewGroup;
      default:
        return (ConstraintLayout) viewGroup;
    }
  }
}
