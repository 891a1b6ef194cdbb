package util

import app.encoders.LogTags

/** The log tag of this object: its class's simple name. */
val Any.logTag: String
    get() = LogTags.tag(this)
