// Stand-in for com.esafirm.imagepicker.model.Image (esafirm android-image-picker, not served): one listed image.
package com.esafirm.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Image(val id: Long, val name: String, val path: String, val uri: Uri) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id); dest.writeString(name); dest.writeString(path); dest.writeParcelable(uri, flags)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(source: Parcel) = Image(
            source.readLong(), source.readString()!!, source.readString()!!,
            source.readParcelable(Uri::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }
}
