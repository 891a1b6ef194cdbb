/*
 * An immutable snapshot that pairs an id and a photo with optional canvases and bitmaps.
 */
package ocr.selection

import android.graphics.Bitmap
import android.graphics.Canvas

data class SelectionState(val id: Long, val photo: Bitmap, val selection: Canvas?, val selectionImage: Bitmap?, val inversedSelection: Canvas?, val inversedImage: Bitmap?)
