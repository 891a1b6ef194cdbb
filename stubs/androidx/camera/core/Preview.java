// Stand-in for androidx.camera.core.Preview (CameraX, not served at the versions tried): shows the stand-in camera's frames on a surface provider.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (bound && provider != null) provider.onSurfaceRequested(StandInCamera.frame());
    }

    @Override
    void onBind() {
        super.onBind();
        if (surfaceProvider != null) surfaceProvider.onSurfaceRequested(StandInCamera.frame());
    }

    /** Receives the frames to show. */
    public interface SurfaceProvider {
        void onSurfaceRequested(Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
