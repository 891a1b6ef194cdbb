/*
 * Holds a CoordinatorLayout root, a nested ClippingDetailBinding and a ZentenorRecyclerView. With
 * no bind method it is built from parts the caller supplies. getRoot returns the CoordinatorLayout
 * rather than the nested binding's root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import me.solrodor.kippi.view.zentenor.recyclerview.ZentenorRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Contains the recyclerview of zentenor.
 */
public final class ZentenorListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ClippingDetailBinding clippingBinding;

  @NonNull
  public final ZentenorRecyclerView zentenorRecyclerView;

  public ZentenorListBinding(@NonNull CoordinatorLayout root,
      @NonNull ClippingDetailBinding clippingBinding,
      @NonNull ZentenorRecyclerView zentenorRecyclerView) {
    this.root = root;
    this.clippingBinding = clippingBinding;
    this.zentenorRecyclerView = zentenorRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
