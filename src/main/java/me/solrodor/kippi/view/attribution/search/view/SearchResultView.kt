/*
 * A ConstraintLayout with no behavior of its own, built with the XML-inflation constructor and
 * default style attribute 0.
 */
package me.solrodor.kippi.view.attribution.search.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class SearchResultView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0)
