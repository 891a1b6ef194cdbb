/*
 * Holds typed references to the add-photo layout, whose root is itself an AddPhotoView. The static
 * bind method looks up the required child ids in a fixed order and casts each result. It then
 * either builds the binding from the views it keeps or throws a NullPointerException naming the
 * first missing id. The add-photos container, title, collapse button and touchable view must exist
 * for binding to succeed, but only the photos container and the take-another-photo button are
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import me.solrodor.kippi.R;
import me.solrodor.kippi.widgets.photoview.AddPhotoView;

import app.binding.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class AddPhotoBinding implements ViewBinding {
  @NonNull
  public final AddPhotoView rootView;

  @NonNull
  public final LinearLayout photosContainer;

  @NonNull
  public final AddPhotoView addPhotoView;

  /** The same view, under the name AddClipFragment reads. */
  @NonNull
  public final AddPhotoView photosView;

  @NonNull
  public final ImageButton takeAnotherPhotoButton;

  public AddPhotoBinding(@NonNull AddPhotoView rootView,
      @NonNull LinearLayout photosContainer, @NonNull AddPhotoView addPhotoView,
      @NonNull ImageButton takeAnotherPhotoButton) {
    this.rootView = rootView;
    this.photosContainer = photosContainer;
    this.addPhotoView = addPhotoView;
    // photosView and addPhotoView are final and set from the same argument, so they are always one
    // object and changes through either name reach the same view.
    this.photosView = addPhotoView;
    this.takeAnotherPhotoButton = takeAnotherPhotoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labelled block holds the lookups. A failed lookup breaks out with id still set to that
    // view's id, so the code after the block reports the right one. Reaching the return inside the
    // block skips the throw.
    missingId: {
      id = R.id.addPhotosContainer;
      LinearLayout addPhotosContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (addPhotosContainer == null) {
        break missingId;
      }

      id = R.id.addPhotosTitle;
      TextView addPhotosTitle = (TextView) ViewFinder.findView(rootView, id);
      if (addPhotosTitle == null) {
        break missingId;
      }

      id = R.id.collapseExpandButton;
      AppCompatImageButton collapseExpandButton =
          (AppCompatImageButton) ViewFinder.findView(rootView, id);
      if (collapseExpandButton == null) {
        break missingId;
      }

      id = R.id.photosContainer;
      LinearLayout photosContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      // The root is the AddPhotoView, so it is cast rather than searched for. A root of another
      // type throws ClassCastException here, after the first four lookups have succeeded.
      AddPhotoView addPhotoView = (AddPhotoView) rootView;

      id = R.id.takeAnotherPhoto;
      ImageButton takeAnotherPhotoButton = (ImageButton) ViewFinder.findView(rootView, id);
      if (takeAnotherPhotoButton == null) {
        break missingId;
      }

      id = R.id.touchableView;
      View touchableView = ViewFinder.findView(rootView, id);
      if (touchableView == null) {
        break missingId;
      }

      return new AddPhotoBinding((AddPhotoView) rootView, photosContainer, addPhotoView,
          takeAnotherPhotoButton);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
