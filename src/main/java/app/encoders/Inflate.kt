package app.encoders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates [res] with this group as parent, attached only when asked. */
fun ViewGroup.inflate(@LayoutRes res: Int, attach: Boolean = false): View =
    LayoutInflater.from(context).inflate(res, this, attach)
