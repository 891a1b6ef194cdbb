package dimens

/** Bar heights in px that the clips list measures against; bottomBarHeight is the one MainActivity records. */
object Dimensions {
    var navigationBarHeight: Float = 0f
    val bottomBarHeight: Float
        get() = common.bottomBarHeight.toFloat()
}
