/*
 * Builds the clip editor's binding in two steps: inflate creates the view tree and delegates to
 * bind. bind looks up each required id in turn and binds the included tags and attribution sheet
 * through that layout's own binding. It then returns a binding whose fields hold the found views.
 * The constructor is private, so these two static methods are the only way to get one.
 */
package me.solrodor.kippi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.TagsAttributionSheetBinding;
import me.solrodor.kippi.R;
import me.solrodor.kippi.widgets.ClipEditText;

/** View binding of frag_edit_zentenor (the clip editor). */
public final class FragEditZentenorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ClipEditText editText;

  @NonNull
  public final View editTextSpace;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the included layout's own binding, made by TagsAttributionSheetBinding.bind, rather than
   * the bare included view.
   */
  @NonNull
  public final TagsAttributionSheetBinding tagsAndAttributionInclude;

  private FragEditZentenorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClipEditText editText, @NonNull View editTextSpace,
      @NonNull NestedScrollView scrollView,
      @NonNull TagsAttributionSheetBinding tagsAndAttributionInclude) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextSpace = editTextSpace;
    this.scrollView = scrollView;
    this.tagsAndAttributionInclude = tagsAndAttributionInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragEditZentenorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached here; with attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.frag_edit_zentenor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditZentenorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view missing. For example,
    // a missing scrollView reports R.id.scrollView's resource name.
    int id;
    missingId: {
      id = R.id.editText;
      ClipEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextSpace;
      View editTextSpace = ViewBindings.findChildViewById(rootView, id);
      if (editTextSpace == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tagsAndAttributionInclude;
      View tagsAndAttributionInclude = ViewBindings.findChildViewById(rootView, id);
      if (tagsAndAttributionInclude == null) {
        break missingId;
      }
      TagsAttributionSheetBinding tagsAndAttributionIncludeBinding =
          TagsAttributionSheetBinding.bind(tagsAndAttributionInclude);

      // The cast requires the layout's root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new FragEditZentenorBinding((CoordinatorLayout) rootView, editText, editTextSpace,
          scrollView, tagsAndAttributionIncludeBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
