// Stand-in for androidx.camera.core.UseCase (CameraX, not served at the versions tried): something bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;

    void onBind() { bound = true; }

    void onUnbind() { bound = false; }
}
