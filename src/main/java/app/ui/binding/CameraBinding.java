/*
 * Holds a CameraView as the root and a CameraView field for the camera view. With no bind method,
 * callers construct it directly, and getRoot returns the root field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import io.fotoapparat.view.CameraView;

import androidx.viewbinding.ViewBinding;

public final class CameraBinding implements ViewBinding {
  @NonNull
  public final CameraView root;

  @NonNull
  public final CameraView cameraView;

  public CameraBinding(@NonNull CameraView root, @NonNull CameraView cameraView) {
    this.root = root;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
