/*
 * A LinearLayout subclass that adds no behaviour beyond its parent.
 */
package me.solrodor.kippi.view.tagandattribution

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AttributionView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs)
