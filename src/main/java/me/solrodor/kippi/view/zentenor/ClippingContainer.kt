package me.solrodor.kippi.view.zentenor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import attributes.requireAttribute
import dimens.Dimens
import encoders.clippingContainerAttrs
import me.solrodor.kippi.R
import shape.ShapeFillDrawable
import shape.ShapeModel
import app.ui.main.createColorStateList

open class ClippingContainer(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    init {
        // Index 0 of clippingContainerAttrs is the background tint, read below.
        val ta = context.obtainStyledAttributes(attrs, clippingContainerAttrs, 0, 0)

        // If reading the tint throws, including from requireAttribute, the clip_selected and
        // clip_background colors are used instead.
        val colorStateList: ColorStateList = try {
            requireAttribute(ta, 0)

            @ColorInt val backgroundTint = ta.getColor(
                0,
                Color.TRANSPARENT,
            )

            ColorStateList.valueOf(backgroundTint)
        } catch (e: Exception) {
            createColorStateList(R.color.clip_selected, R.color.clip_background)
        }
        // Recycled on both paths, since the catch yields a value instead of rethrowing.
        ta.recycle()

        setClipBackground(colorStateList)
    }

    private fun setClipBackground(colorStateList: ColorStateList) {
        val shapeBuilder = ShapeModel.Builder(ShapeModel())
        shapeBuilder.corner = Dimens.createCorner(1)
        val cornerSize = ShapeModel.Builder.cornerSizeOf(shapeBuilder.corner)
        if (cornerSize != -1f) {
            shapeBuilder.setCornerSize(cornerSize)
        }
        // This fixed 45 replaces any corner size set just above.
        shapeBuilder.setCornerSize(45f)

        ShapeFillDrawable(
            ShapeModel(shapeBuilder)
        ).apply {
             // The stroke width is set on drawableState directly, so invalidateSelf is needed to
             // redraw with it.
             setStrokeColor(createColorStateList(R.color.clip_stroke_selected, R.color.clip_stroke))
             drawableState.strokeWidth = Dimens.dp(2f)
             invalidateSelf()
             setTintList(colorStateList)
        }.also { background = it }
    }
}
