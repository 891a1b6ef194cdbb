/*
 * Binds a layout made of two nested RootLayouts: the view passed to bind is the primary root, and
 * its child with id secondaryRoot is the second. bind finds that child with the AndroidX
 * findChildViewById search and throws a NullPointerException naming the id when it is missing.
 * getRoot returns the primary root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import me.solrodor.kippi.R;
import me.solrodor.kippi.android.RootLayout;

import androidx.viewbinding.ViewBinding;

public final class DualRootLayoutBinding implements ViewBinding {
  @NonNull
  public final RootLayout primaryRoot;

  @NonNull
  public final RootLayout secondaryRoot;

  public DualRootLayoutBinding(@NonNull RootLayout primaryRoot,
      @NonNull RootLayout secondaryRoot) {
    this.primaryRoot = primaryRoot;
    this.secondaryRoot = secondaryRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return primaryRoot;
  }

  @NonNull
  public static DualRootLayoutBinding bind(@NonNull View rootView) {
    RootLayout secondaryRoot = ViewBindings.findChildViewById(rootView, R.id.secondaryRoot);
    if (secondaryRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.secondaryRoot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DualRootLayoutBinding((RootLayout) rootView, secondaryRoot);
  }
}
