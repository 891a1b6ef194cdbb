// Stand-in for androidx.camera.core.ImageInfo (CameraX, not served at the versions tried).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
