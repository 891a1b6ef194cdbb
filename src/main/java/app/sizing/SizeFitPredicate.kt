package app.sizing

import app.functional.LambdaBase
import io.fotoapparat.parameter.Resolution as Size

class SizeFitPredicate(val target: Size) : LambdaBase<Boolean>(1), (Size) -> Boolean {
    override fun invoke(algorithm: Size): Boolean {
        // Compares areas only, so a 1x100 size fits a 10x10 target.
        return algorithm.width * algorithm.height <= target.width * target.height
    }
}
