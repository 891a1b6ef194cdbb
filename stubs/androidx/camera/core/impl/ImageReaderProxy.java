// Stand-in for androidx.camera.core.impl.ImageReaderProxy (CameraX, not served at the versions tried): a source of camera frames.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
