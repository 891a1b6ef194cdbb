/*
 * Declares factory methods that build the frame callback, flash, zoom, session, display,
 * autofocus, exposure and torch controllers.
 */
package app.concurrent

interface ReaderComponent {
    fun createCallback(onFrame: (ByteArray?) -> Unit): Controllers.CallbackController
    fun createFlash(): Controllers.FlashController
    fun createZoom(): Controllers.ZoomController
    fun createSession(config: SessionConfig, listener: SessionListener): CameraSession
    fun createDisplay(onRotation: (Any?) -> Any?): Controllers.DisplayController
    /**
     * Here and in the next two methods the initial setting arrives as a lambda, so the
     * implementation decides when to read it.
     */
    fun createAutoFocus(initialEnabled: () -> Boolean): Controllers.AutoFocusController
    fun createExposure(initLockAe: () -> Boolean): Controllers.ExposureController
    fun createTorch(initialOn: () -> Boolean): TorchController
}
