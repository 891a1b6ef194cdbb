/*
 * Holds the filter sheet's views, which are handed in through the public constructor rather than
 * looked up, and returns the ConstraintLayout as the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import me.solrodor.kippi.view.filter.views.TagsRecyclerView;

/**
 * The filter sheet (frag_filter_tags): clear button, chips list and title.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final TagsRecyclerView tagsRecyclerView;

  @NonNull
  public final TextView title;

  /**
   * Nothing is looked up or null-checked here, so callers must pass views from the inflated
   * layout; getRoot returns root as given.
   */
  public FilterBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton clearButton,
      @NonNull TagsRecyclerView tagsRecyclerView, @NonNull TextView title) {
    this.root = root;
    this.clearButton = clearButton;
    this.tagsRecyclerView = tagsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
