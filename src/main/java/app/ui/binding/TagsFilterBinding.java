/*
 * Groups the tag filter layout: a ConstraintLayout root, a MaterialButton, a nested
 * ClippingDetailBinding and a TagsRecyclerView. There is no bind method, so callers supply every
 * part. getRoot returns the ConstraintLayout, not the nested binding's root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import me.solrodor.kippi.view.filter.views.TagsRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TagsFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ClippingDetailBinding clippingBinding;

  @NonNull
  public final TagsRecyclerView tagsRecyclerView;

  public TagsFilterBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
      @NonNull ClippingDetailBinding clippingBinding,
      @NonNull TagsRecyclerView tagsRecyclerView) {
    this.root = root;
    this.button = button;
    this.clippingBinding = clippingBinding;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
