/*
 * Button whose label is the view_more string formatted with the count, refreshed on every
 * assignment.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import me.solrodor.kippi.R

class ViewMoreTagsButton(context: Context, set: AttributeSet) : AppCompatButton(context, set) {
    var viewMoreCount: Int = 0
        set(noOfTags) {
        field = noOfTags
        text = resources.getString(R.string.view_more, noOfTags)
    }
}
