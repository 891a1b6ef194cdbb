/*
 * Binds the bottom bar layout, whose root is a BottomBar, to its Toolbar child with id
 * leftButtons. bind casts the root and finds that one child. If the child is absent, it throws a
 * NullPointerException carrying the id's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import me.solrodor.kippi.R;
import me.solrodor.kippi.widgets.BottomBar;

import app.binding.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final BottomBar rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final Toolbar toolbar;

  public BottomBarBinding(@NonNull BottomBar rootView, @NonNull BottomBar bottomBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // rootView and bottomBar end up as the same object. The cast throws ClassCastException if the
    // root is not a BottomBar.
    BottomBar bottomBar = (BottomBar) rootView;

    int id = R.id.leftButtons;
    Toolbar toolbar = (Toolbar) ViewFinder.findView(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BottomBarBinding((BottomBar) rootView, bottomBar, toolbar);
  }
}
