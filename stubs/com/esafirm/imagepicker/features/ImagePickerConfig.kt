// Stand-in for com.esafirm.imagepicker.features.ImagePickerConfig (esafirm android-image-picker, not served): the options the code sets.
package com.esafirm.imagepicker.features

import android.os.Parcel
import android.os.Parcelable
import com.esafirm.imagepicker.model.Image

class ImagePickerConfig : Parcelable {
    /** 1 single, 2 multiple. */
    var mode: Int = 2
    var limit: Int = 999
    var isShowCamera: Boolean = true
    var isFolderMode: Boolean = false
    var isIncludeVideo: Boolean = false
    var returnMode: Int = 0
    var selectedImages: ArrayList<Image> = arrayListOf()
    var savePath: ImagePickerSavePath = ImagePickerSavePath.DEFAULT
    var imageTitle: String? = null
    var doneButtonText: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode); dest.writeInt(limit); dest.writeInt(if (isShowCamera) 1 else 0)
        dest.writeInt(if (isFolderMode) 1 else 0); dest.writeInt(if (isIncludeVideo) 1 else 0)
        dest.writeInt(returnMode); dest.writeTypedList(selectedImages)
        dest.writeString(savePath.path); dest.writeInt(if (savePath.isRelative) 1 else 0)
        dest.writeString(imageTitle); dest.writeString(doneButtonText)
    }

    companion object CREATOR : Parcelable.Creator<ImagePickerConfig> {
        override fun createFromParcel(source: Parcel) = ImagePickerConfig().apply {
            mode = source.readInt(); limit = source.readInt(); isShowCamera = source.readInt() == 1
            isFolderMode = source.readInt() == 1; isIncludeVideo = source.readInt() == 1
            returnMode = source.readInt(); selectedImages = arrayListOf<Image>().also { source.readTypedList(it, Image) }
            savePath = ImagePickerSavePath(source.readString()!!, source.readInt() == 1)
            imageTitle = source.readString(); doneButtonText = source.readString()
        }

        override fun newArray(size: Int) = arrayOfNulls<ImagePickerConfig>(size)
    }
}
