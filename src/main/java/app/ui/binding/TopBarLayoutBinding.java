/*
 * Binds the layout with a collapsing top bar above a fragment host. bind checks four children in
 * order and keeps the fragment container, the CenteredToolbar and the TopBar. It throws a
 * NullPointerException with the first missing id's name. The root is kept as a plain View, without
 * a cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import me.solrodor.kippi.R;
import me.solrodor.kippi.widgets.CenteredToolbar;
import me.solrodor.kippi.widgets.TopBar;

import app.binding.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class TopBarLayoutBinding implements ViewBinding {
  /**
   * Typed as View so any root type is accepted, and getRoot returns it unchanged.
   */
  @NonNull
  public final View root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TopBar topBar;

  public TopBarLayoutBinding(@NonNull View root,
      @NonNull FragmentContainerView fragmentContainer, @NonNull CenteredToolbar toolbar,
      @NonNull TopBar topBar) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TopBarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id still naming that view, so the throw reports the first
    // missing one. The CollapsingToolbarLayout is only checked for presence and is not stored.
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) ViewFinder.findView(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The fragment container is the child with id nav_host_fragment, stored under the name
      // fragmentContainer.
      id = R.id.nav_host_fragment;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewFinder.findView(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = (CenteredToolbar) ViewFinder.findView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = (TopBar) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new TopBarLayoutBinding(rootView, fragmentContainer, toolbar, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
