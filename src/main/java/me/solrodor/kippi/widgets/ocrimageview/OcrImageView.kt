/*
 * Lets the user mark regions of a zoomable photo with finger strokes and builds masked copies of
 * the photo from those marks. A SelectionState held in LiveData carries two offscreen bitmaps of
 * the drawable's size. One collects the visible yellow strokes. The other starts all black; SELECT
 * strokes erase it and CLEAR strokes paint it back. Single-finger touches are mapped into bitmap
 * pixels, smoothed into a path, and committed on release, while multi-finger gestures go to the
 * PhotoView attacher. State exists only after setImageBitmap and layout, and the state-backed
 * getters throw before then.
 */
package me.solrodor.kippi.widgets.ocrimageview

import app.ui.fill
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.github.chrisbanes.photoview.PhotoView
import ocr.selection.SelectionState
import selection.TouchHandler
import viewstate.StateHolder
import images.drawableOf

class OcrImageView : PhotoView, StateHolder<SelectionState> {
    /**
     * Set once a second pointer joins a gesture. While it is true, touches neither start, extend
     * nor commit a stroke. Cleared on ACTION_UP.
     */
    private var multiTouchActive: Boolean = false

    //FOR CALCULATIONS
    var imageScaleX: Float = 0.toFloat()
    var imageScaleY: Float = 0.toFloat()
    val initialStrokeWidth: Float = 55.0F

    /**
     * Set by the scale listener whenever PhotoView zoom changes. It routes later multi-pointer
     * events straight to the attacher.
     */
    private var pinching: Boolean = false
    /**
     * True once a move has passed touchTolerance, so a plain tap is released without committing a
     * stroke.
     */
    private var hasMoved: Boolean = false
    /**
     * Only selectPaint follows this width; clearPaint and blackPaint keep the initial 55.
     */
    var strokeWidth: Float = initialStrokeWidth
        set(width) {
            field = width
            selectPaint.strokeWidth = field
        }

    enum class TouchMode {
        SELECT, CLEAR
    }

    /**
     * Replacing the LiveData redraws the view, and the selection bitmaps are read from its current
     * value.
     */
    override var state: MutableLiveData<SelectionState> = MutableLiveData()
        set(state) {
            field = state
            invalidate()
        }
    var touchMode = TouchMode.SELECT

    /**
     * Receives the current image matrix on every onDraw.
     */
    private val touchHandler = TouchHandler(this)

    /**
     * Minimum change on either axis, in bitmap pixels after the inverse transform, before a move
     * extends the stroke.
     */
    private val touchTolerance = 4f

    private val selectionPath = Path()
    private val inversedSelectionPath = Path().apply { fillType = Path.FillType.INVERSE_EVEN_ODD }
    private var lastX = 0f
    private var lastY = 0f

    private val basePaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = initialStrokeWidth
    }

    private val blackPaint =  Paint(basePaint).apply {
        color = Color.BLACK
    }

    private val selectPaint = Paint(basePaint).apply {
        strokeJoin = Paint.Join.ROUND
        color = Color.YELLOW
    }

    /**
     * PorterDuff CLEAR sets covered pixels fully transparent, so strokes with this paint erase
     * instead of painting.
     */
    private val clearPaint = Paint(basePaint).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        alpha = 0x00
        color =  Color.TRANSPARENT
    }

    /**
     * Draws the selection overlay at alpha 155 of 255, so the photo shows through the yellow
     * strokes.
     */
    private val previewPaint = Paint().apply {
        isAntiAlias = false
        isFilterBitmap = false
        isDither = true
        color = Color.YELLOW
        alpha = 155
    }

    /**
     * In SELECT, strokes paint yellow onto the selection bitmap. In CLEAR, they erase it.
     */
    private val paint: Paint
        get() = if(touchMode == TouchMode.SELECT) selectPaint else clearPaint


    /**
     * Throws if no state has been set yet. createState supplies one once the image is set and laid
     * out.
     */
    override val currentState: SelectionState
        get() = state.value!!

    /**
     * Each setter replaces the whole state with a copy, which posts a new value to observers of
     * state.
     */
    private var inversedSelectionBitmap: Bitmap
        get() = currentState.inversedImage!!
        set(bitmap) { state.value = currentState.copy(inversedImage = bitmap)}

    private var inversedSelectionCanvas: Canvas
        get() = currentState.inversedSelection!!
        set(canvas) { state.value = currentState.copy(inversedSelection = canvas)}

    private var selectionBitmap: Bitmap
        get() = currentState.selectionImage!!
        set(bitmap) { state.value = currentState.copy(selectionImage = bitmap)}

    private var selectionCanvas: Canvas
        get() = currentState.selection!!
        set(canvas) { state.value = currentState.copy(selection = canvas)}


    /**
     * Constructor
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    private fun setup() {
        setOnTouchListener { _, event -> onTouchEvent(event) }
        // A scale change means a pinch gesture is in progress
        setOnScaleChangeListener { _, _, _ -> pinching = true }
        setOnMatrixChangeListener { invalidate() }
    }

    /** A fresh selection state for [bitmap] (nothing selected). */
    fun scan(bitmap: Bitmap): SelectionState = createState(bitmap)

    /**
     * Both bitmaps take the drawable's intrinsic size, the same pixel space touch points are
     * mapped into, not the size of the passed bitmap. The inverse mask starts fully black, and
     * selecting erases parts of it.
     */
    private fun createState(bitmap: Bitmap): SelectionState {
        val width = drawableOf(this).intrinsicWidth
        val height = drawableOf(this).intrinsicHeight

        val selectionImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val selectionCanvas = Canvas(selectionImage)

        val inversedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val inversedCanvas = Canvas(inversedImage)
        inversedCanvas.fill(Color.BLACK)

        val timestamp = System.currentTimeMillis()
        return SelectionState(timestamp, bitmap, selectionCanvas, selectionImage, inversedCanvas, inversedImage)
    }

    /**
     * Gets the inverted masked image
     * @return the image as a bitmap.
     */
    fun getInversedSelection(): Bitmap {
        val bitmap = drawableOf(this).bitmap
        // Drawing goes onto a copy, leaving the shown image untouched. Canvas needs the copy to be
        // mutable, so it is made mutable whatever the source is.
        val newBitmap = bitmap.copy(bitmap.config!!, true)
        val canvas = Canvas(newBitmap)

        // Black areas of the mask are drawn over the copy, so only regions erased by SELECT
        // strokes keep the original pixels.
        val finalMask = inversedSelectionBitmap
        val mat = imageMatrix
        mat.setScale(imageScaleX, imageScaleY)
        mat.setTranslate(0F, 0F)

        canvas.drawBitmap(finalMask, mat, blackPaint)
        return newBitmap
    }

    @get:JvmName("previewBitmap")
    val previewImage: Bitmap get() = getPreviewImage()

    fun getPreviewImage(): Bitmap {
        val bitmap = drawableOf(this).bitmap
        val newBitmap = bitmap.copy(bitmap.config!!, true)
        val canvas = Canvas(newBitmap)

        val finalMask = selectionBitmap
        val mat = imageMatrix
        mat.setScale(imageScaleX, imageScaleY)
        mat.setTranslate(0F, 0F)

        canvas.drawBitmap(finalMask, mat, selectPaint)
        return newBitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Strokes are drawn through the image matrix, so they zoom and pan together with the
        // photo.
        state.value?.let {
            canvas.drawBitmap(selectionBitmap, imageMatrix, previewPaint)
        }
        canvas.setMatrix(imageMatrix.apply { touchHandler.matrix = this })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While a pinch is under way, multi-pointer events are handed to PhotoView's zoom handling
        // and never reach stroke drawing.
        if (this.pinching) {
            if(event.pointerCount > 1) {
                multiTouchActive = true
                if(event.action == MotionEvent.ACTION_UP)   {
                    this.pinching = false
                    multiTouchActive = false
                }
                return attacher.onTouch(this, event)
            }
        }
        // Single-pointer down and up still go to the attacher. Extra fingers going down or up are
        // consumed here without any drawing.
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> attacher.onTouch(this, event)
            MotionEvent.ACTION_DOWN -> attacher.onTouch(this, event)
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> return true
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1) {
                    multiTouchActive = true
                    attacher.onTouch(this, event)
                }
            }
            else -> if (scale != 1f) attacher.onTouch(this, event)
        }

        // Untransforms all of the touch coordinates to compensate for zoom.
        val transform = Matrix(imageMatrix)
        // Example: with scale 2 and translation 100, a touch at x 300 maps to (300 - 100) / 2 =
        // 100 in bitmap pixels.
        transform.invert(transform)
        event.transform(transform)

        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (!multiTouchActive) touchStart(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!multiTouchActive && event.pointerCount <= 1)
                    touchMove(event.x, event.y)
            }
            // Every release ends the gesture and resets all flags, whether or not a stroke was
            // committed.
            MotionEvent.ACTION_UP -> {
                if(hasMoved && !multiTouchActive) touchUp()
                pinching = false
                hasMoved = false
                multiTouchActive = false
            }
        }
        // Redraws after every event so the stroke painted during touchMove shows at once.
        invalidate()
        return true
    }

    /**
     * Commits a finished stroke to both bitmaps. In SELECT it paints yellow and erases the mask;
     * in CLEAR it erases the yellow and paints the mask black again.
     */
    private fun drawSelectedPath(path: Path, inversedPath: Path) {
        selectionCanvas.drawPath(path, paint)
        inversedSelectionCanvas.drawPath(path, if(touchMode == TouchMode.SELECT) clearPaint else blackPaint)
    }

    //---------------------------------------------------------------------------------------
    // TOUCH METHODS
    //---------------------------------------------------------------------------------------

    private fun touchStart(x: Float, y: Float) {
        // Each new stroke starts from an empty path, and lastX/lastY anchor its first curve.
        selectionPath.reset()
        selectionPath.moveTo(x, y)
        inversedSelectionPath.moveTo(x, y)
        lastX = x
        lastY = y
    }

    /**
     * Each accepted move adds a quadratic curve with the previous point as control and the
     * midpoint as end, which smooths corners. Example: from (10,10) to (20,14) adds a curve ending
     * at (15,12). The whole path so far is redrawn onto the selection bitmap, so the stroke shows
     * while it is being drawn.
     */
    private fun touchMove(x: Float, y: Float) {
        val dx = Math.abs(x - lastX)
        val dy = Math.abs(y - lastY)
        if (dx >= touchTolerance || dy >= touchTolerance) {
            this.hasMoved = true
            val path = selectionPath
            val inversedPath = inversedSelectionPath
            val pathX = (x + lastX) / 2
            val pathY = (y + lastY) / 2
            path.quadTo(lastX, lastY, pathX, pathY)
            inversedPath.quadTo(lastX, lastY, pathX, pathY)
            selectionCanvas.drawPath(path, paint)
            lastX = x
            lastY = y
        }
    }

    /**
     * Ends the stroke at the last accepted point and commits it to both bitmaps.
     */
    private fun touchUp() {
        val path = selectionPath
        val inversedPath = inversedSelectionPath
        path.lineTo(lastX, lastY)
        inversedPath.lineTo(lastX, lastY)

        drawSelectedPath(path, inversedPath)
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        // If the view is not laid out yet, the image matrix is read after the next layout pass
        // instead of now. The listener removes itself, so it runs only once.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object: OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val mat = imageMatrix
                    val v = FloatArray(9)
                    mat.getValues(v)
                    imageScaleX = v[Matrix.MSCALE_X]
                    imageScaleY = v[Matrix.MSCALE_Y]
                    // State is created only when none exists, so a later image keeps the earlier
                    // selection bitmaps.
                    if (state.value == null) state.value = createState(bitmap!!)
                }
            })
        } else {
            val mat = imageMatrix
            val v = FloatArray(9)
            mat.getValues(v)
            imageScaleX = v[Matrix.MSCALE_X]
            imageScaleY = v[Matrix.MSCALE_Y]
            if (state.value == null) state.value = createState(bitmap!!)
        }
    }

    companion object {
        const val NONE = 0
    }


    @Keep
    fun setTouchX(touchX: MotionEvent) {
        onTouchEvent(touchX)
    }
}
