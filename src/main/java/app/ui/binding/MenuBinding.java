/*
 * Holds the menu sheet's views, which are given directly to its constructor with no lookup, and
 * exposes the LinearLayout root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.solrodor.kippi.widgets.MenuItem;

/**
 * The menu sheet (frag_menu): a LinearLayout root with the feedback, settings and sort-by items.
 */
public final class MenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MenuItem feedback;

  @NonNull
  public final MenuItem settings;

  @NonNull
  public final MenuItem sortBy;

  /**
   * Views are stored as passed and nothing checks them for null, so callers must supply the ones
   * from the inflated menu layout.
   */
  public MenuBinding(@NonNull LinearLayout root, @NonNull MenuItem feedback,
      @NonNull MenuItem settings, @NonNull MenuItem sortBy) {
    this.root = root;
    this.feedback = feedback;
    this.settings = settings;
    this.sortBy = sortBy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
