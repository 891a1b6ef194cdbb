package search.ui

import android.widget.TextView
import app.ui.binding.ClippingDetailBinding
import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.widgets.isbn.BookCover

// A search result row's views: the adapter builds the shared binding with them in this order
// (authors, cover, editions count, first publish, title), so they sit in fields named for other layouts.

val ClippingDetailBinding.title: MaterialTextView get() = dataView

val ClippingDetailBinding.cover: BookCover get() = subtitleView as BookCover

val ClippingDetailBinding.firstPublish: TextView get() = countView

val ClippingDetailBinding.authors: MaterialTextView get() = titleView as MaterialTextView

val ClippingDetailBinding.editionsCount: MaterialTextView get() = imageView as MaterialTextView
