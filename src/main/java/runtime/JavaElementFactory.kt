/*
 * Adapts a JavaElement to the CameraFactory interface by wrapping it in a JavaElementSource, whose
 * getCamera returns the same element.
 */
package runtime

import app.camera.api.CameraFactory
import app.camera.api.CameraSource
import javastructure.JavaElement
import reflectstructure.ReflectJavaElement

object JavaElementFactory : CameraFactory {
    /**
     * The cast throws ClassCastException for any JavaElement that is not a ReflectJavaElement.
     */
    override fun createCamera(javaElement: JavaElement): JavaElementSource =
            JavaElementSource(javaElement as ReflectJavaElement)

    class JavaElementSource(val element: ReflectJavaElement) : CameraSource {
        // Does nothing, because the source holds only the element.
        override fun release() {}

        override fun getCamera(): ReflectJavaElement {
            return element
        }

        override fun toString(): String {
            return JavaElementSource::class.java.name + ": " + element
        }
    }
}
