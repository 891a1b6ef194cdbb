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

	fun setPhotos(photos: List<AddClipPresenter.SelectionEntry>) {
		val holder = photoViewHolder
		// List equality compares elements, so an equal list skips rebuilding the buttons.
		if (photos != holder.clips) {
			holder.clips = photos
			holder.photoLazy.value.photosContainer.removeAllViews()
			// A null list leaves the container empty.
			holder.clips?.forEach { photo ->
				val view = LayoutInflater.from(holder.photoView.context)
					.inflate(R.layout.widget_photo_button, holder.photoLazy.value.photosContainer, false) as ImageButton
				view.setImageBitmap(photo.photo)
				view.setOnClickListener { photo.onClick() }
				holder.photoLazy.value.photosContainer.addView(view)
			}
		}
	}

	fun setTakeAnotherPhotoListener(listener: Runnable) {
		photoViewHolder.photoLazy.value.takeAnotherPhotoButton.setOnClickListener { listener.run() }
	}
}
