/*
 * Binds a search-result row in one of two forms, chosen by constructor. Kind 0 is a plain
 * ConstraintLayout row with a ConstraintLayout cover area. Kind 1 is a SearchResultView row with a
 * BookCover and MaterialTextViews. The root field is typed ConstraintLayout so both forms fit, and
 * getRoot casts it back to SearchResultView for kind 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import me.solrodor.kippi.view.attribution.search.view.SearchResultView;
import me.solrodor.kippi.widgets.isbn.BookCover;

import androidx.viewbinding.ViewBinding;

public final class SearchResultBinding implements ViewBinding {
  // Which constructor built this binding; decides the type of the root view.
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as View because it holds a ConstraintLayout in one form and a BookCover in the other.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final TextView subtitleView;

  public SearchResultBinding(@NonNull ConstraintLayout root,
      @NonNull TextView titleView, @NonNull ConstraintLayout coverView,
      @NonNull TextView subtitleView) {
    this.kind = 0;
    this.root = root;
    this.titleView = titleView;
    this.coverView = coverView;
    this.subtitleView = subtitleView;
  }

  public SearchResultBinding(@NonNull SearchResultView root,
      @NonNull BookCover coverView, @NonNull MaterialTextView titleView,
      @NonNull MaterialTextView subtitleView) {
    this.kind = 1;
    this.root = root;
    this.coverView = coverView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    final int i = this.kind;
    ConstraintLayout constraintLayout = this.root;
    switch (i) {
      case 0:
        return constraintLayout;
      default:
        return (SearchResultView) constraintLayout;
    }
  }
}
