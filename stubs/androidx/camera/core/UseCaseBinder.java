// Stand-in for CameraX's internal binding of use cases to the camera (not served): lets the lifecycle stand-in reach UseCase.
package androidx.camera.core;

public final class UseCaseBinder {
    private UseCaseBinder() {}

    public static void bind(UseCase useCase) { useCase.onBind(); }

    public static void unbind(UseCase useCase) { useCase.onUnbind(); }
}
