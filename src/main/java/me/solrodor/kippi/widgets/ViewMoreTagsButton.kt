package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.f_2
import me.solrodor.kippi.R

internal class ViewMoreTagsButton(context: Context, set: AttributeSet) : f_2(context, set) {
    fun setViewMoreCount(noOfTags: Int) {
        // The count fills the format argument of the view_more string.
        text = resources.getString(R.string.view_more, noOfTags)
    }
}
