/*
 * Draws two child drawables, read from XML attributes, on top of each other with one shared
 * rotation angle, and uses the drawable level to set both their alphas and that angle. inflate
 * must run before anything else, because draw and every setter touch the lateinit children. After
 * that, onLevelChange recomputes the alphas and the angle and then requests a redraw. Tint, alpha
 * and color filter are passed on to both children.
 */
package me.solrodor.kippi.widgets.fab

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import me.solrodor.kippi.R
import util.toAlpha
import java.io.IOException

/**
 * Drawable that cross-fades and rotates from a collapsed to an expanded drawable as its level rises.
 */
@Keep
class FabDrawable : Drawable() {
    private lateinit var collapsedDrawable: Drawable
    private lateinit var expandedDrawable: Drawable
    /**
     * Start and end angles in degrees, read from attribute indices 2 and 3, each defaulting to 0.
     */
    private var fromDegrees = 0
    private var toDegrees = 0
    /**
     * Angle used by draw; onLevelChange keeps it between fromDegrees and toDegrees.
     */
    private var currentDegrees = 0f
    
    @Throws(IOException::class, XmlPullParserException::class)
    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?) {
        // Without a theme the attributes are read unstyled; with one, theme attributes and
        // references are resolved too.
        val a: TypedArray = if (theme == null) {
            r.obtainAttributes(attrs, R.styleable.FabDrawable)
        } else {
            theme.obtainStyledAttributes(attrs, R.styleable.FabDrawable, 0, 0)
        }
        
        super.inflate(r, parser, attrs, theme)
        updateStateFromTypedArray(r, theme, a)
        // Recycled only after updateStateFromTypedArray has read every value, since the array
        // can't be used once recycled.
        a.recycle()
    }
    
    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)
        
        // Level 0..10000 maps to fully collapsed..fully expanded
        val fraction = level / 10_000f
        // Example: level 2500 gives fraction 0.25, so 191.25 goes to toAlpha for the collapsed
        // child and 63.75 for the expanded one; the two always add up to 255.
        collapsedDrawable.alpha = (255 - 255 * fraction).toAlpha
        expandedDrawable.alpha = (0 + 255 * fraction).toAlpha
        // Linear interpolation: with fromDegrees 0 and toDegrees 90, level 5000 gives 45 degrees.
        currentDegrees = (toDegrees - fromDegrees) * fraction + fromDegrees
        invalidateSelf()
        return true
    }
    
    override fun draw(canvas: Canvas) {
        // Each child rotates about the centre of its own bounds, and the canvas is restored
        // between the two so the rotations don't stack.
        val saveCount = canvas.save()
        
        canvas.rotate(
            currentDegrees,
            collapsedDrawable.bounds.left + collapsedDrawable.bounds.width() * 0.5f,
            collapsedDrawable.bounds.top + collapsedDrawable.bounds.height() * 0.5f
        )
        collapsedDrawable.draw(canvas)
        canvas.restoreToCount(saveCount)
        // The restore above removed the first save, so this save sits at the same depth and the
        // final restoreToCount(saveCount) undoes it.
        canvas.save()
        
        canvas.rotate(
            currentDegrees,
            expandedDrawable.bounds.left + expandedDrawable.bounds.width() * 0.5f,
            expandedDrawable.bounds.top + expandedDrawable.bounds.height() * 0.5f
        )
        expandedDrawable.draw(canvas)
        
        canvas.restoreToCount(saveCount)
    }
    
    override fun setAlpha(alpha: Int) {
        expandedDrawable.alpha = alpha
        collapsedDrawable.alpha = alpha
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {
        expandedDrawable.colorFilter = colorFilter
        collapsedDrawable.colorFilter = colorFilter
    }
    
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Reported as translucent because the cross-fade leaves partly transparent pixels.
        return PixelFormat.TRANSLUCENT
    }
    
    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        expandedDrawable.setTint(tintColor)
        collapsedDrawable.setTint(tintColor)
    }
    
    override fun setTintList(tint: ColorStateList?) {
        super.setTintList(tint)
        expandedDrawable.setTintList(tint)
        collapsedDrawable.setTintList(tint)
    }
    
    private fun updateStateFromTypedArray(r: Resources, theme: Resources.Theme?, a: TypedArray) {
        // Index 0 is the collapsed child. mutate gives it its own state, so the alpha, tint and
        // filter changes made here don't reach other users of the same resource.
        collapsedDrawable = ResourcesCompat.getDrawable(r, a.getResourceId(0, -1), theme)!!
            .mutate()
            .apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        expandedDrawable = ResourcesCompat.getDrawable(r, a.getResourceId(1, -1), theme)!!
            .mutate()
            .apply {
                // Bounds are the intrinsic size at the origin, so draw rotates about the intrinsic
                // centre.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                // The expanded child starts invisible, which matches level 0 before any level
                // change.
                alpha = 0
            }
        fromDegrees = a.getInt(2, 0)
        toDegrees = a.getInt(3, 0)
    }
}
