/*
 * Holds a clip's text with an optional photo and selection state.
 */
package addclip

import android.graphics.Bitmap
import ocr.selection.SelectionState

data class ClipSelection(
    val text: String,
    val photo: Bitmap?,
    val selectionState: SelectionState?
)
