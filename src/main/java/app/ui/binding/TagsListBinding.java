/*
 * Holds a ConstraintLayout root and the TagsRecyclerView it contains. There is no bind method, so
 * it is built from views the caller already has, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.solrodor.kippi.view.filter.views.TagsRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TagsListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TagsRecyclerView tagsRecyclerView;

  public TagsListBinding(@NonNull ConstraintLayout root,
      @NonNull TagsRecyclerView tagsRecyclerView) {
    this.root = root;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
