/*
 * A preference category whose summary wraps over as many as ten lines instead of staying on one.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

class LongSummaryPreferenceCategory
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : PreferenceCategory(context, attrs) {
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        (holder.findViewById(android.R.id.summary) as? TextView)?.apply {
            // If the holder has no summary TextView, the safe cast skips this block.
            setSingleLine(false)
            setMaxLines(10)
        }
    }
}
