/*
 * Pairs an AttributionView root with the ViewPager2 it hosts. There is no bind method, so callers
 * build it from views they already hold, and getRoot returns the AttributionView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import me.solrodor.kippi.view.tagandattribution.AttributionView;

import androidx.viewbinding.ViewBinding;

public final class AttributionPagerBinding implements ViewBinding {
  @NonNull
  public final AttributionView root;

  @NonNull
  public final ViewPager2 pager;

  public AttributionPagerBinding(@NonNull AttributionView root, @NonNull ViewPager2 pager) {
    this.root = root;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
