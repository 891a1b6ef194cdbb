// Stand-in for the camera device behind CameraX (not served): the same shot as Fotoapparat's stand-in, the image file named by the system property kippi.camera.shot.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class StandInCamera {
    static final String SHOT_PROPERTY = "kippi.camera.shot";

    private StandInCamera() {}

    /** The current frame, or null when no shot is set or it can't be decoded. */
    static Bitmap frame() {
        String path = System.getProperty(SHOT_PROPERTY);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
