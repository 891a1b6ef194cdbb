/*
 * Spaces book covers in the flexbox grid by giving items a fixed top and start-side gap.
 * getItemOffsets first finds the child's flex line and whether the child opens that line, then
 * sets main-axis and cross-axis offsets from the divider's intrinsic size. It finally overwrites
 * top and the start edge with the spacing dimension. The divider and orientation the base class
 * keeps private are mirrored in local fields, so the offsets use the same drawable the base class
 * draws.
 */
package books.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxItemDecoration
import me.solrodor.kippi.R

class BooksItemDecoration(context: Context) : FlexboxItemDecoration(context) {

    /**
     * Gap in pixels written to the top and start edge of every item at the end of getItemOffsets.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.book_cover_spacing)
    // The divider and orientation FlexboxItemDecoration keeps private.
    private val a: ColorDrawable
    private val b = BOTH

    init {
        // Passing a to setDrawable makes the base class draw the same drawable whose intrinsic
        // size the offsets below use.
        a = ColorDrawable(context.resources.getColor(R.color.background, context.theme))
        setDrawable(a)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Adapter position 0 skips the flex calculation and gets only the spacing applied at the
        // end.
        when (val childIndex = parent.getChildAdapterPosition(view)) {
            0 -> {}
            else -> {
                // b holds the divider flags: 1 for horizontal dividers, 2 for vertical ones
                if (b and 1 != 0 || b and 2 != 0) {
                    val layoutManager = parent.layoutManager as FlexboxLayoutManager
                    // Lines with no items are left out; only the last kept line is checked against
                    // childIndex - 1.
                    val nonEmptyFlexLines =
                        ArrayList<FlexLine>(layoutManager.flexLines.size)
                    for (flexLine in layoutManager.flexLines) {
                        if (flexLine.itemCount != 0) {
                            nonEmptyFlexLines.add(flexLine)
                        }
                    }
                    val flexDirection = layoutManager.flexDirection
                    val flexLines = layoutManager.flexLines
                    val flexLineIndex: Int = flexLines.indexOfFirst { childIndex >= it.firstIndex && childIndex < it.firstIndex + it.itemCount }
                    // True when the child opens its line, is position 0, or directly follows the
                    // last kept line's last item.
                    val isFirstItemInLine = flexLineIndex != -1 && flexLineIndex < flexLines.size && flexLines.get(
                            flexLineIndex
                        ).firstIndex == childIndex ||
                        childIndex == 0 ||
                        nonEmptyFlexLines.size != 0 && nonEmptyFlexLines[nonEmptyFlexLines.size - 1].let { it.firstIndex + it.itemCount - 1 } == childIndex - 1
                    // offset along the main axis, unless the item starts a flex line
                    if (!isFirstItemInLine) {
                        // Horizontal main axis: the divider width goes on the start side, which is
                        // right in RTL and left otherwise.
                        if (layoutManager.isMainAxisDirectionHorizontal) {
                            if (b and 2 == 0) {
                                outRect.left = 0
                                outRect.right = 0
                            } else if ((parent.layoutDirection == View.LAYOUT_DIRECTION_RTL)) {
                                outRect.right = a.intrinsicWidth
                                outRect.left = 0
                            } else {
                                outRect.left = a.intrinsicWidth
                                outRect.right = 0
                            }
                        } else {
                            // Vertical main axis: the divider height goes on top, or on the bottom
                            // for COLUMN_REVERSE.
                            if (b and 1 == 0) {
                                outRect.top = 0
                                outRect.bottom = 0
                            } else if (flexDirection == FlexDirection.COLUMN_REVERSE) {
                                outRect.bottom = a.intrinsicHeight
                                outRect.top = 0
                            } else {
                                outRect.top = a.intrinsicHeight
                                outRect.bottom = 0
                            }
                        }
                    }
                    // offset along the cross axis for items outside the first flex line
                    if (nonEmptyFlexLines.size != 0 && flexLineIndex != 0) {
                        // For horizontal rows, lines after the first get the divider height on
                        // top.
                        if (layoutManager.isMainAxisDirectionHorizontal) {
                            if (b and 1 == 0) {
                                outRect.top = 0
                                outRect.bottom = 0
                            } else {
                                outRect.top = a.intrinsicHeight
                                outRect.bottom = 0
                            }
                        } else {
                            // Set the dummy decoration to the right if the layout direction is RTL. Otherwise, to the left.
                            if (b and 2 != 0) {
                                if ((parent.layoutDirection == View.LAYOUT_DIRECTION_RTL)) {
                                    outRect.right = a.intrinsicWidth
                                    outRect.left = 0
                                } else {
                                    outRect.left = a.intrinsicWidth
                                    outRect.right = 0
                                }
                            }
                        }
                    }
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
        // These assignments run for every position and replace top and the start edge set above.
        // With the ROW direction of the book grid, the branches above leave the end edge and
        // bottom at 0, so each item ends with spacing on top and on its start side only.
        outRect.top = spacing
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = spacing
        } else {
            outRect.left = spacing
        }
    }

}
