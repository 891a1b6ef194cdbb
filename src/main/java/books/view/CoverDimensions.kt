/*
 * Computes book cover pixel sizes from the window size class and the available width, or restores
 * them from a saved bundle.
 */
package books.view

import android.content.Context
import android.os.Bundle
import android.view.View
import app.window.WindowSizeClass
import app.window.WindowSizeClassifier
import me.solrodor.kippi.R

internal class CoverDimensions {

    val coverWidth: Int
    val coverHeight: Int

    constructor(
        applicationContext: Context,
        windowSize: WindowSizeClassifier,
        contentView: View
    ) {
        val coverSpacing = applicationContext.resources.getDimensionPixelSize(R.dimen.book_cover_spacing)
        val availableWidth = contentView.run { width - paddingLeft - paddingRight }
        coverWidth = when (WindowSizeClass.of(windowSize.windowSizeClass)) {
            // Compact fits three covers with four gaps: a width of 1080 with spacing 16 gives
            // (1080 - 64) / 3 = 338. Medium fits four covers with five gaps.
            WindowSizeClass.COMPACT -> (availableWidth - (coverSpacing * 4)) / 3
            WindowSizeClass.MEDIUM -> (availableWidth - (coverSpacing * 5)) / 4
            WindowSizeClass.EXPANDED -> {
                applicationContext.resources.getDimensionPixelSize(R.dimen.book_cover_width)
            }
            WindowSizeClass.UNKNOWN -> throw RuntimeException("Could not calculate cover dimensions - WindowSize isn't calculated yet")
        }
        // Height keeps a 1.52 ratio, truncated: a width of 338 gives 513.
        coverHeight = (coverWidth * 1.52).toInt()
    }

    constructor(savedInstanceState: Bundle) {
        // Missing keys read as 0.
        coverWidth = savedInstanceState.getInt("coverWidth")
        coverHeight = savedInstanceState.getInt("coverHeight")
    }

}
