// Stand-in for androidx.camera.core.ImageProxy (CameraX, not served at the versions tried): one camera frame.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    Image getImage();

    Bitmap toBitmap();
}
