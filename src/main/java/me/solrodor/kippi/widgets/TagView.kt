/*
 * Draws a checkable tag chip entirely on a canvas, with no child views. onMeasure builds a
 * one-line, end-ellipsized StaticLayout and sets tagHeight, and drawTag reads both, so a measure
 * pass must come before any draw. The float progress is the shared state: 0 is unchecked, 1 is
 * checked, and values between are animation frames. isChecked, the fill, the outline, the growing
 * circle, the sliding text, the tick and the text colour all derive from it. Clicks on a checkable
 * tag animate progress toward the opposite end. Styled attributes are read once in the constructor
 * and fix the sizes, paints and drawables.
 */
package me.solrodor.kippi.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.Checkable
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import handlers.WrappedClickListener
import listeners.TagAnimatorListener
import listeners.TagLongClickListener
import me.solrodor.kippi.R
import kotlin.math.max

class TagView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = R.style.Tag,
) : View(context, set, defStyle), Checkable, View.OnClickListener {

    /**
     * Zero means untinted: the tick keeps its own colours and the text stays defaultTextColor at
     * every progress.
     */
    private var selectedTextColor = 0
        set(value) {
            field = value
            if (value != 0) {
                // mutate() makes the tint apply to this drawable alone, not to state shared with
                // other drawables from the same resource.
                selectedIcon.mutate().setTint(value)
            }
        }

    private var showIcons = true
        set(value) {
            if (field != value) {
                field = value
                // Layout is redone because the icon width is part of extraWidth in onMeasure.
                requestLayout()
            }
        }
    var text: CharSequence = ""
        get() = field
        set(value) {
            if (field != value) {
                if (field == "a lot more of the same thing") {
                    Log.d("DEBUG_", "setText val: $value fld: $field")
                }

                field = value
                // Size comes from the StaticLayout built in onMeasure, so new text needs a new
                // measure as well as a redraw.
                requestLayout()
                invalidate()
            }
        }
    var progress: Float = 0.0f
        get() = field
        set(value) {
            if (field != value) {
                field = value
                // Redraws on the next animation frame. The animator's update listener sets this on
                // every frame, and setChecked sets it directly.
                postInvalidateOnAnimation()
            }
        }
    var defaultTextColor: Int = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * When false, onClick does nothing and the outline stays drawn even at progress 1.
     */
    var checkable: Boolean = false
        get() = field
        set(value) {
            field = value
        }
    var color: Int = 0
        get() = field
        set(value) {
            if (field != value) {
                if (text == "a lot more of the same thing") {
                    Log.d("DEBUG_", "setColor")
                }
                field = value
                // Only the circle uses this colour; the fill and outline have their own paints.
                circlePaint.color = value
                postInvalidateOnAnimation()
            }
        }
    private val strokePaint: Paint
    private val backgroundPaint: Paint
    private val textPaint: TextPaint
    private val circlePaint: Paint
    private val icon: Drawable
    private val selectedIcon: Drawable
    private val interpolator = AnimationUtils.loadInterpolator(
        context,
        android.R.interpolator.fast_out_slow_in
    )
    private val strokeWidth: Float
    private val spacing: Int
    private val iconSize: Int
    private val minHeight: Int
    private val cornerRadius: Float
    private val roundOutline: Boolean
    private val fullyRounded: Boolean
    private val horizontalPadding: Int
    private val gravity: Int
    /**
     * Height of the drawn tag, set by onMeasure; onDraw centres it inside a taller view.
     */
    private var tagHeight = 0
    private lateinit var textLayout: StaticLayout
    /**
     * The running check animation, kept so a new click can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Only exactly 1 counts as checked, so any mid-animation progress reads as unchecked.
     */
    override fun isChecked() = progress == 1f

    override fun setChecked(checked: Boolean) {
        progress = if (checked) 1.0f else 0.0f
    }

    override fun toggle() {
        // Checks when progress is exactly 0 and unchecks otherwise, including a partly animated
        // tag.
        isChecked = progress == 0f
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Every listener, including this view itself as set in the constructor, is installed
        // wrapped in WrappedClickListener.
        super.setOnClickListener(WrappedClickListener(this, listener))
    }

    override fun onClick(v: View?) {
        if (checkable) {
            // A tag caught mid-animation is not checked, so for example progress 0.4 heads to 1.
            val targetProgress = if (!isChecked) 1f else 0f
            if (targetProgress != progress) {
                // The running animation is cancelled so two animators never write progress at
                // once; the new one starts from wherever progress stopped.
                animator?.cancel()
                animator = ValueAnimator.ofFloat(progress, targetProgress).apply {
                    addUpdateListener { animation -> progress = animation.animatedValue as Float }
                    addListener(TagAnimatorListener(this@TagView, targetProgress))
                    interpolator = this@TagView.interpolator
                    // Checking runs for 350 ms and unchecking for 200 ms, however far progress
                    // starts from the target.
                    duration = if (targetProgress == 1f) {
                        350L
                    } else {
                        200L
                    }

                }.also(ValueAnimator::start)
            }
        }
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        // The icon is drawn by this view, so the touch hotspot, drawable state and state jumps are
        // forwarded to keep its feedback in step with the view.
        icon.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        icon.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        icon.jumpToCurrentState()
    }

    /**
     * Accepting icon lets invalidations made through the callback set in the constructor redraw
     * this view.
     */
    override fun verifyDrawable(who: Drawable) = super.verifyDrawable(who) || who == icon

    override fun onDraw(canvas: Canvas) {
        // Centres the tag vertically when the view is taller than tagHeight: height 48 and
        // tagHeight 40 give an offset of 4. A shorter view draws from the top.
        val extraSpace = height - tagHeight
        val offset = extraSpace / 2f
        val yOffset = if (offset < 0) {
            0f
        } else {
            offset
        }
        canvas.withTranslation(y = yOffset) {
            drawTag(this)
        }
    }

    fun drawTag(canvas: Canvas) {
        val halfIconSize = iconSize / 2f
        val halfStrokeWidth = strokeWidth / 2f
        // Half the view height when fullyRounded; otherwise cornerRadius capped at half the inner
        // height, so tagHeight 40 and stroke 2 cap it at 19.
        val cornerEffect = if (fullyRounded) height * .5f else {
            ((tagHeight - strokeWidth) / 2f).let { halfHeight ->
                if (cornerRadius > halfHeight) halfHeight else cornerRadius
            }
        }
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL

        //fill
        if (!isChecked && backgroundPaint.color != 0) {
            // Fill is inset by a full stroke width and skipped when progress is exactly 1 or its
            // colour is 0.
            canvas.drawRoundRect(
                strokeWidth,
                strokeWidth,
                width - strokeWidth,
                tagHeight - strokeWidth,
                cornerEffect,
                cornerEffect,
                backgroundPaint
            )
        }


        //stroke
        if (roundOutline && (progress < 1.0f || !checkable)) {
            // A stroke is centred on its path, so a half-width inset keeps it inside the bounds. A
            // checkable tag hides the outline at progress 1.
            canvas.drawRoundRect(
                halfStrokeWidth,
                halfStrokeWidth,
                width - halfStrokeWidth,
                tagHeight - halfStrokeWidth,
                cornerEffect,
                cornerEffect,
                strokePaint
            )
        }

        //circle

        val circleRadius =
            (strokeWidth + halfIconSize).let { offset ->
                offset + (width - offset) * progress
            }
        // The circle sits half an icon past spacing and stroke from the leading edge, mirrored
        // from the right edge in RTL.
        val circleXOffset = spacing + strokeWidth + halfIconSize
        val circleX = if (rtl) width - circleXOffset else circleXOffset
        // CENTER_HORIZONTAL + CENTER_VERTICAL equals Gravity.CENTER. Any other gravity gives
        // tagHeight minus half the text height, the centre line of the bottom-aligned text.
        val circleY =
            if (gravity == Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL) tagHeight / 2f else tagHeight / 2f + (tagHeight - textLayout.height) / 2f
        // The radius grows linearly from strokeWidth plus half the icon to the full width: stroke
        // 2, icon 20 and width 200 give 12 at progress 0, 106 at 0.5 and 200 at 1.
        canvas.drawCircle(circleX, circleY, circleRadius, circlePaint)

        //text
        val staticLayout = textLayout
        val staticLayoutWidth = staticLayout.width

        val maxLineWidth = staticLayout.getMaxLineWidth().toInt()
        val padding = (staticLayoutWidth - maxLineWidth) / 2
        val textOffsetX = strokeWidth * 1f + spacing + horizontalPadding
        // With icons shown, LTR text starts one icon width in and slides toward the start as
        // progress rises, freeing room for the tick; RTL runs the other way. Icon 20 at progress
        // 0.25 gives 15 in LTR and 5 in RTL.
        val textXOffset = (if (showIcons) iconSize * if (rtl) progress else 1f - progress else 0f)
        val textX = textOffsetX + textXOffset - padding
        // Centred for Gravity.CENTER, otherwise bottom-aligned: tagHeight 40 and layout height 24
        // give 8 or 16.
        val textY =
            (tagHeight - staticLayout.height) / (if (gravity == Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL) 2f else 1f)
        // Text colour blends from default to selected in step with progress, reaching the midpoint
        // at 0.5.
        textPaint.color = if (selectedTextColor != 0 && progress > 0) {
            ColorUtils.blendARGB(defaultTextColor, selectedTextColor, progress)
        } else {
            defaultTextColor
        }
        canvas.withTranslation(textX, textY) {
            staticLayout.draw(canvas)
        }

        //draw tick

        if (showIcons && progress > 0) {
            // The tick is centred half an icon in from the trailing edge. It grows from nothing by
            // scaling around that centre, which works because its bounds are centred on the
            // origin.
            val tickXOffset = width - strokeWidth - spacing - halfIconSize
            val tickX = if (rtl) width - tickXOffset else tickXOffset
            val tickY = tagHeight / 2f

            canvas.withTranslation(tickX, tickY) {
                canvas.withScale(progress, progress) {
                    selectedIcon.draw(this)
                }
            }
        }


        //icon
        icon.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width outside the text: padding, two stroke widths, the icon when shown and three
        // spacings, for example 16 + 4 + 20 + 24 = 64.
        val extraWidth =
            horizontalPadding + (strokePaint.strokeWidth * 2).toInt() + (if (showIcons) iconSize else 0) + 3 * spacing
        // Text gets the offered width minus extraWidth; with no limit it gets 1000.
        val availableWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> 1000
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec) - extraWidth
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - extraWidth
            else -> 1000
        }
        // When the offered width cannot hold the extras, the view measures 0×0 and keeps the
        // previous textLayout and tagHeight.
        if (availableWidth < 0) {
                setMeasuredDimension(0, 0)
        } else {
            // One line, ellipsized at the end and centred within the available width; drawTag
            // undoes the centring with its padding shift.
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(true)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(1)
                .build()
            // minHeight and one spacing are added to the text height rather than bounding it.
            tagHeight = minHeight + textLayout.height + spacing
            val staticLayoutWidth = textLayout.getMaxLineWidth().toInt()
            // The view hugs the widest line rather than the layout width, and is at least the
            // suggested minimum height, within which onDraw centres the tag.
            setMeasuredDimension(
                staticLayoutWidth + extraWidth,
                max(tagHeight, suggestedMinimumHeight)
            )
            if (roundOutline) {
                // The icon spans the whole tag; its bounds are set only when roundOutline is on.
                icon.setBounds(0,0,staticLayoutWidth + extraWidth,tagHeight)
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // Caps at half of tagHeight without subtracting the stroke. The band's top
                        // matches onDraw's centring, so clipping follows the drawn tag.
                        val radius = if (fullyRounded) height * .5f else {
                            (tagHeight / 2f).let {
                                if (cornerRadius > it) {
                                    it
                                } else {
                                    cornerRadius
                                }
                            }
                        }
                        val top = ((view.height - tagHeight) / 2).let { if (it < 0) 0 else it }
                        outline.setRoundRect(0, top, view.width, top + tagHeight, radius)
                    }
                }
            }
        }
    }

    /**
     * Order matters: strokeWidth precedes the stroke paint, defaultTextColor precedes textPaint,
     * and iconSize precedes the tick bounds. selectedIcon also precedes selectedTextColor, whose
     * setter tints it.
     */
    init {
        // Attributes are read by index, so each index must match its position in
        // R.styleable.TagView.
        val array = context.obtainStyledAttributes(
            set,
            R.styleable.TagView,
            R.attr.tagStyle2,
            defStyle
        )
        strokeWidth = array.getDimensionOrThrow(20)
        strokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = array.getColor(10, Color.RED)
                strokeWidth = this@TagView.strokeWidth
                style = Paint.Style.STROKE
            }
        backgroundPaint = Paint().apply {
            style = Paint.Style.FILL
            color = array.getColor(12, 0)
        }
        defaultTextColor = array.getColorOrThrow(1)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // A font that fails to load is printed and the paint keeps its default typeface.
            try {
                typeface =
                    ResourcesCompat.getFont(
                        context,
                        array.getResourceId(9, R.font.poppins)
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            color = defaultTextColor
            textSize = array.getDimensionOrThrow(0)
            letterSpacing = array.getFloat(11, 0f)
        }
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        iconSize = array.getDimensionPixelSize(
            19,
            resources.getDimensionPixelSize(R.dimen.tag_icon_size)
        )
        // Bounds centred on the origin let drawTag translate to the tick centre and scale around
        // it.
        selectedIcon =
            array.getDrawableOrThrow(13).apply { setBounds(-iconSize / 2, -iconSize / 2, iconSize / 2, iconSize / 2) }
        // Defaults to the text colour, which leaves the blend in drawTag unchanged unless a
        // selected colour is styled.
        selectedTextColor = array.getColor(22, textPaint.color)
        icon = array.getDrawableOrThrow(18)
        icon.callback = this@TagView
        horizontalPadding = array.getDimensionPixelSizeOrThrow(16)
        array.getDimensionPixelSizeOrThrow(17)
        gravity = array.getInt(2, Gravity.CENTER)
        spacing = array.getDimensionPixelSizeOrThrow(3)
        roundOutline = array.getBooleanOrThrow(24)
        // Falls back to spacing when no minimum height is styled.
        minHeight = array.getDimensionPixelSize(4, spacing)
        // Goes through setChecked, so a tag styled as checked starts at progress 1 with no
        // animation.
        isChecked = array.getBoolean(5, false)
        checkable = array.getBoolean(8, true)
        showIcons = array.getBoolean(23, true)
        cornerRadius = array.getDimension(14, 0f)
        fullyRounded = array.getBoolean(21, false)
        array.recycle()
        // Drawing is clipped to the outline, which is the rounded band from onMeasure when
        // roundOutline is set.
        clipToOutline = true

        // The view registers itself, through the wrapping override, as its click listener.
        setOnClickListener(this)
        setOnLongClickListener(TagLongClickListener())
    }
}

// Width of the widest line of the layout.
private fun StaticLayout.getMaxLineWidth(): Float {
    // Stays 0 when the layout has no lines.
    var maxLineWidth = 0f
    for (line in 0 until lineCount) {
        val lineWidth = getLineWidth(line)
        if (maxLineWidth < lineWidth) {
            maxLineWidth = lineWidth
        }
    }
    return maxLineWidth
}
