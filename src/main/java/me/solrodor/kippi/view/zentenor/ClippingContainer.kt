/*
 * Gives a LinearLayout a cut-corner background. Its fill comes from the view's XML tint attribute,
 * or, when that attribute is absent, from a colour list built from the selected and normal clip
 * colours. The init block resolves the colours first. Then setClipBackground builds a stroked,
 * tinted shape drawable and installs it as the background.
 */
package me.solrodor.kippi.view.zentenor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import util.dp
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import me.solrodor.kippi.R
import app.ui.createColorStateList

open class ClippingContainer(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    init {
        // Index 0 of R.styleable.ClippingContainer is the background tint, read below.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ClippingContainer, 0, 0)

        val colorStateList: ColorStateList = try {
            // A missing attribute is thrown here so that the catch below picks the fallback
            // colours. Any other error while reading takes the same path.
            if (!styledAttributes.hasValue(0)) throw IllegalArgumentException("Attribute not defined in set.")

            @ColorInt val backgroundTint = styledAttributes.getColor(
                0,
                Color.TRANSPARENT,
            )

            ColorStateList.valueOf(backgroundTint)
        } catch (e: Exception) {
            createColorStateList(R.color.clip_selected, R.color.clip_background)
        }
        // Recycled after the try finishes either way, once no more attributes are read.
        styledAttributes.recycle()

        setClipBackground(colorStateList)
    }

    private fun setClipBackground(colorStateList: ColorStateList) {
        val shapeBuilder = ShapeAppearanceModel.builder()
        // Corner family 1 is CUT, with a fixed corner size of 45.
        shapeBuilder.setAllCorners(CornerFamily.CUT, 45f)

        MaterialShapeDrawable(
            shapeBuilder.build()
        ).apply {
             setStrokeColor(createColorStateList(R.color.clip_stroke_selected, R.color.clip_stroke))
             strokeWidth = 2.dp()
             invalidateSelf()
             setTintList(colorStateList)
        }.also { background = it }
    }
}
