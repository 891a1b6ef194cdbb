package app.ui

import android.content.Context

/** Holds the context whose configuration tells the device orientation. */
class DeviceOrientation(val context: Context)
