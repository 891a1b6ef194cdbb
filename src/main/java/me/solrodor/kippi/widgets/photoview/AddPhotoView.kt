/*
 * Shows one image button per selection entry, plus a button for taking another photo. All views
 * are reached through the PhotoViewModel holder's binding.
 */
package me.solrodor.kippi.widgets.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import me.solrodor.kippi.R
import me.solrodor.kippi.view.addclip.AddClipPresenter
import app.ui.photo.PhotoViewModel

class AddPhotoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

	private val photoViewHolder = PhotoViewModel(this)

	/**
	 * The row is rebuilt only when the list is not equal to the one held. Each entry becomes an
	 * inflated ImageButton that shows its bitmap and calls its onClick when tapped.
	 */
	fun setPhotos(photos: List<AddClipPresenter.SelectionEntry>) {
		val holder = photoViewHolder
		if (photos != holder.photos) {
			holder.photos = photos
			// Old buttons are removed first, so every entry appears exactly once after a rebuild.
			holder.binding.photosContainer.removeAllViews()
			holder.photos?.forEach { photo ->
				val view = LayoutInflater.from(holder.view.context)
					.inflate(R.layout.widget_photo_button, holder.binding.photosContainer, false) as ImageButton
				view.setImageBitmap(photo.bitmap)
				view.setOnClickListener { photo.onClick() }
				holder.binding.photosContainer.addView(view)
			}
		}
	}

	fun setTakeAnotherPhotoListener(listener: Runnable) {
		photoViewHolder.binding.takeAnotherPhotoButton.setOnClickListener { listener.run() }
	}
}
