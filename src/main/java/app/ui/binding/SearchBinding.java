/*
 * Holds the search screen's search field, results list and progress bar, set once through the
 * constructor as final fields, with the ConstraintLayout as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout frag_search, built by app.search.SearchViewHolder. */
public final class SearchBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView searchResultsRecyclerView;
  @NonNull public final SearchView searchView;

  /**
   * Views are stored exactly as given, with no lookup or null check, so callers must pass views
   * from the inflated layout.
   */
  public SearchBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView searchResultsRecyclerView, @NonNull SearchView searchView) {
    this.root = root;
    this.progressBar = progressBar;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
