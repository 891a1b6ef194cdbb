/*
 * Once the capture session is configured, creates an ImageWriter holding at most one image on the
 * session's input surface and stores it in the owner's j. Sessions without an input surface leave
 * j unchanged, and a failed configuration does nothing.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageWriter;
import android.view.Surface;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {

    public final m2_2 owner;

    public SessionStateCallback(m2_2 m2_) {
        this.owner = m2_;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        Surface inputSurface = cameraCaptureSession.getInputSurface();
        if (inputSurface != null) {
            ImageWriter writer = ImageWriter.newInstance(inputSurface, 1);
            this.owner.j = writer;
        }
    }
}
