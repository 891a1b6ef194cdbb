/*
 * One binding class serves several clipping layouts, each with its own constructor. The int kind
 * records which layout was bound: the two typed constructors fix it at 1 and 2, while the general
 * one takes it from the caller. getRoot reads kind to cast the shared root back to that layout's
 * type. arrow and emptyState are extra names for imageView and titleView, and every constructor
 * sets them.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import me.solrodor.kippi.view.attribution.search.view.SearchResultView;
import me.solrodor.kippi.view.zentenor.Clipping;
import me.solrodor.kippi.view.zentenor.ClippingContainer;
import me.solrodor.kippi.widgets.TagsContainer;
import me.solrodor.kippi.widgets.ViewMoreTagsButton;

import androidx.viewbinding.ViewBinding;

public final class ClippingDetailBinding implements ViewBinding {
  // Which layout this binding wraps; decides the type of the root view.
  public final int kind;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final View imageView;

  /** The empty state's arrow: the same view as imageView. */
  public final View arrow;

  /** The empty state's layout: the same view as titleView. */
  public final View emptyState;

  @NonNull
  public final MaterialTextView dataView;

  @NonNull
  public final View titleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final View subtitleView;

  /**
   * In the general constructor the caller chooses kind. getRoot returns the root as a
   * ConstraintLayout for 0 or 1, as a ClippingContainer for 2 and as a SearchResultView for any
   * other value, so kind must match the root passed in.
   */
  public ClippingDetailBinding(@NonNull ConstraintLayout root,
      @NonNull View titleView, @NonNull View subtitleView, @NonNull View imageView,
      @NonNull TextView countView, @NonNull MaterialTextView dataView, int kind) {
    this.kind = kind;
    this.root = root;
    this.titleView = titleView;
    this.emptyState = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.arrow = imageView;
    this.countView = countView;
    this.dataView = dataView;
  }

  /**
   * Constructor for the layout with an ImageView, a Clipping, a ConstraintLayout title area and an
   * ImageView subtitle. kind is fixed at 1, so getRoot casts to ConstraintLayout.
   */
  public ClippingDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageView, @NonNull Clipping dataView,
      @NonNull ConstraintLayout titleView, @NonNull ImageView subtitleView,
      @NonNull TextView countView) {
    this.kind = 1;
    this.root = root;
    this.imageView = imageView;
    this.arrow = imageView;
    this.dataView = dataView;
    this.titleView = titleView;
    this.emptyState = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
  }

  /**
   * Constructor for the ClippingContainer layout, where the image slot holds a TagsContainer and
   * the count slot holds a ViewMoreTagsButton. kind 2 makes getRoot cast back to
   * ClippingContainer.
   */
  public ClippingDetailBinding(@NonNull ClippingContainer root,
      @NonNull MaterialTextView titleView, @NonNull Clipping dataView,
      @NonNull MaterialTextView subtitleView, @NonNull TagsContainer imageView,
      @NonNull ViewMoreTagsButton countView) {
    this.kind = 2;
    this.root = root;
    this.titleView = titleView;
    this.emptyState = titleView;
    this.dataView = dataView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.arrow = imageView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public View getRoot() {
    final int i = this.kind;
    // A cast that does not match the real root type throws ClassCastException. For example, kind 3
    // with a plain ConstraintLayout root fails in the default branch.
    switch (i) {
      case 0:
      case 1:
        return (ConstraintLayout) this.root;
      case 2:
        return (ClippingContainer) this.root;
      default:
        return (SearchResultView) this.root;
    }
  }
}
