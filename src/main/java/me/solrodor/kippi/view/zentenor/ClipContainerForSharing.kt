/*
 * Fills a share layout with one clip. setClip writes the clip text, then the book source and
 * authors, then the tags, then a fixed footer. Each step looks up its child by id and asserts it
 * is there. So the layout must already hold clipping, source, authors, tags and footer views
 * before setClip runs.
 */
package me.solrodor.kippi.view.zentenor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.updatePadding
import com.google.android.material.textview.MaterialTextView
import app.util.Dimens
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.TagView
import me.solrodor.kippi.widgets.TagsContainer
import app.zentenor.Clipping
import me.solrodor.kippi.view.zentenor.Clipping as ClippingView

class ClipContainerForSharing(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    fun setClip(clip: Clipping) {
        setClipText(clip)
        setBookSource(clip)
        setTags(clip)
        setFooter()
    }

    private fun setBookSource(clip: Clipping) {
        // Source and authors views are only made visible here. With no book, or no author names,
        // they keep the visibility the layout gave them.
        clip.book?.let {
            findViewById<MaterialTextView>(R.id.source)!!.apply {
                visibility = VISIBLE
                text = resources.getString(R.string.clip_source, it.title)
            }
            it.authorNames?.let { authorNames ->
                findViewById<MaterialTextView>(R.id.authors)!!.apply {
                    visibility = VISIBLE
                    text = resources.getString(R.string.clip_author, authorNames)
                }
            }
        }

    }

    private fun setClipText(clip: Clipping) {
        findViewById<ClippingView>(R.id.clipping)!!.apply {
            textUnderlineEnabled = true
            text = clip.text
        }
    }

    private fun setTags(clip: Clipping) {
        if (clip.tags.isNotEmpty()) {
            findViewById<TagsContainer>(R.id.tags)!!.apply {
                setTags(clip.tags, null, null)
                // Tags are recoloured black after setTags creates them, so each child of the
                // container must be a TagView or the cast throws.
                repeat(childCount) {
                    (getChildAt(it) as TagView).defaultTextColor = Color.BLACK
                }
                updatePadding(bottom = Dimens.dp(16f).toInt())
            }
        }
    }

    private fun setFooter() {
        findViewById<ClippingView>(R.id.footer)!!.apply {
            textUnderlineEnabled = true
            text = resources.getString(R.string.share_clip_footer_text)
        }

    }
}
