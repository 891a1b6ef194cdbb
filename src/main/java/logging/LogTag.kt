package logging

import app.encoders.LogTags

/** The log tag of this object: its class's simple name. */
val Any.TAG: String
    get() = LogTags.tag(this)
