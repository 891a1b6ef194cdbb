// Stand-in for androidx.camera.core.Camera (CameraX, not served at the versions tried): the bound camera.
package androidx.camera.core;

public interface Camera {
}
