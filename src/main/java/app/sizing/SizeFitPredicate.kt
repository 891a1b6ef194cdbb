/*
 * A predicate that accepts a resolution whose pixel count does not exceed the target's. For
 * example, 1280x720 (921,600 pixels) fits a 1920x1080 target (2,073,600 pixels).
 */
package app.sizing

import app.functional.LambdaBase
import io.fotoapparat.parameter.Resolution

class SizeFitPredicate(val target: Resolution) : LambdaBase<Boolean>(1), (Resolution) -> Boolean {
    override fun invoke(resolution: Resolution): Boolean {
        return resolution.width * resolution.height <= target.width * target.height
    }
}
