package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import me.solrodor.kippi.android.RootLayout;

import y2.ViewBinding;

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

  /**
   * Only the primary root is reported as the binding root; secondaryRoot is just held.
   */
  @Override
  @NonNull
  public View getRoot() {
    return primaryRoot;
  }
}
