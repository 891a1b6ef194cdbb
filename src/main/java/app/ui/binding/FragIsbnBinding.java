/*
 * View binding for the ISBN scanning screen. bind finds the camera layout and progress bar under
 * the given root and wraps them. The constructor is private, so bind is the only way to build one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.solrodor.kippi.R;
import me.solrodor.kippi.widgets.isbn.IsbnCameraLayout;

/** Binding of layout frag_isbn. */
public final class FragIsbnBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final IsbnCameraLayout cameraLayout;
  @NonNull public final ProgressBar progressBar;

  private FragIsbnBinding(@NonNull ConstraintLayout root, @NonNull IsbnCameraLayout cameraLayout,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.cameraLayout = cameraLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragIsbnBinding bind(@NonNull View view) {
    IsbnCameraLayout cameraLayout = ViewBindings.findChildViewById(view, R.id.cameraLayout);
    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
    // Worked out before the check so that the error names the first view that is absent: the
    // camera layout if it is null, otherwise the progress bar.
    int missingId = cameraLayout == null ? R.id.cameraLayout : R.id.progressBar;
    if (cameraLayout == null || progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
    // The cast requires the root to be a ConstraintLayout; any other root throws
    // ClassCastException.
    return new FragIsbnBinding((ConstraintLayout) view, cameraLayout, progressBar);
  }
}
