/*
 * Holds a ConstraintLayout root and the MiniFloatingActionButton inside it. There is no bind
 * method, so callers construct it with views they have found, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.solrodor.kippi.widgets.fab.actions.MiniFloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class FabMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MiniFloatingActionButton fab;

  public FabMenuBinding(@NonNull ConstraintLayout root,
      @NonNull MiniFloatingActionButton fab) {
    this.root = root;
    this.fab = fab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
