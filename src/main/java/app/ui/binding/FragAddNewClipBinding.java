/*
 * View binding for the add-clip screen, built from views passed to its constructor. It exposes the
 * photos stub under two field names, along with the editor's fragment container.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragAddNewClipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewStub addPhotosStub;

  /** The same stub, under the name AddClipFragment reads. */
  @NonNull
  public final ViewStub photosStub;

  @NonNull
  public final FragmentContainerView editClipFragment;

  public FragAddNewClipBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub addPhotosStub,
      @NonNull FragmentContainerView editClipFragment) {
    this.rootView = rootView;
    this.addPhotosStub = addPhotosStub;
    // Both fields hold the same ViewStub, so inflating through either one uses up the stub for
    // both.
    this.photosStub = addPhotosStub;
    this.editClipFragment = editClipFragment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
