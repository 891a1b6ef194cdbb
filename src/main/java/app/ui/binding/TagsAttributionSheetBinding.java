/*
 * Binds the tags-and-attribution bottom sheet, whose root is a TagsAndAttributionView holding
 * tabs, a handle and a ViewPager2 inside a CoordinatorLayout. bind looks up nine required children
 * in order and builds the binding from the six it keeps. If any is missing, it throws a
 * NullPointerException naming the first missing id. The constructor also fills three extra final
 * fields that point at the pager, its container and the root view under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import me.solrodor.kippi.R;
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionView;
import me.solrodor.kippi.widgets.fab.FloatingActionButton;

import app.binding.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class TagsAttributionSheetBinding implements ViewBinding {
  @NonNull
  public final TagsAndAttributionView root;

  @NonNull
  public final View darkModeHairline;

  @NonNull
  public final LinearLayout handleContainer;

  @NonNull
  public final TabLayout tabs;

  /**
   * bind fills this from the cast root, so a binding built that way has it as the same object as
   * root.
   */
  @NonNull
  public final TagsAndAttributionView tagsAndAttributionView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  public TagsAttributionSheetBinding(@NonNull TagsAndAttributionView root,
      @NonNull View darkModeHairline, @NonNull LinearLayout handleContainer,
      @NonNull TabLayout tabs, @NonNull TagsAndAttributionView tagsAndAttributionView,
      @NonNull LinearLayout bottomSheet,
      @NonNull ViewPager2 viewPager, @NonNull CoordinatorLayout coordinatorLayout) {
    this.root = root;
    this.darkModeHairline = darkModeHairline;
    this.handleContainer = handleContainer;
    this.tabs = tabs;
    this.tagsAndAttributionView = tagsAndAttributionView;
    this.bottomSheet = bottomSheet;
    this.viewPager = viewPager;
    this.coordinatorLayout = coordinatorLayout;
    // The aliases are final and must be assigned here. Each refers to the same object as
    // viewPager, coordinatorLayout or tagsAndAttributionView.
    this.tagsAndAttributionViewPager = viewPager;
    this.tagsAndAttributionViewPagerContainer = coordinatorLayout;
    this.tagsAndAttribution = tagsAndAttributionView;
  }

  /** The same views under the names their readers use. */
  @NonNull
  public final ViewPager2 tagsAndAttributionViewPager;

  @NonNull
  public final CoordinatorLayout tagsAndAttributionViewPagerContainer;

  @NonNull
  public final TagsAndAttributionView tagsAndAttribution;

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TagsAttributionSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Breaking out leaves id at the failed lookup, so the throw after the block reports that id.
    // addSourceFab, hairline and handle are checked for presence only and are dropped once found.
    missingId: {
      id = R.id.addSourceFab;
      FloatingActionButton addSourceFab = (FloatingActionButton) ViewFinder.findView(rootView, id);
      if (addSourceFab == null) {
        break missingId;
      }

      id = R.id.darkModeHairline;
      View darkModeHairline = ViewFinder.findView(rootView, id);
      if (darkModeHairline == null) {
        break missingId;
      }

      id = R.id.hairline;
      View hairline = ViewFinder.findView(rootView, id);
      if (hairline == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = (ImageView) ViewFinder.findView(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.handleContainer;
      LinearLayout handleContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (handleContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewFinder.findView(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root serves as both root and tagsAndAttributionView, so it is cast, not searched for.
      // The cast runs only after the first six lookups succeed and throws ClassCastException for
      // any other root type.
      TagsAndAttributionView tagsAndAttribution = (TagsAndAttributionView) rootView;

      id = R.id.tagsAndAttributionBottomSheet;
      LinearLayout tagsAndAttributionBottomSheet =
          (LinearLayout) ViewFinder.findView(rootView, id);
      if (tagsAndAttributionBottomSheet == null) {
        break missingId;
      }

      id = R.id.tagsAndAttributionViewPager;
      ViewPager2 tagsAndAttributionViewPager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (tagsAndAttributionViewPager == null) {
        break missingId;
      }

      id = R.id.tagsAndAttributionViewPagerContainer;
      CoordinatorLayout tagsAndAttributionViewPagerContainer =
          (CoordinatorLayout) ViewFinder.findView(rootView, id);
      if (tagsAndAttributionViewPagerContainer == null) {
        break missingId;
      }

      // The root is cast again for the root parameter, so both arguments are the same object.
      return new TagsAttributionSheetBinding((TagsAndAttributionView) rootView, darkModeHairline,
          handleContainer, tabs, tagsAndAttribution, tagsAndAttributionBottomSheet,
          tagsAndAttributionViewPager, tagsAndAttributionViewPagerContainer);
    }
    // This line is reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
