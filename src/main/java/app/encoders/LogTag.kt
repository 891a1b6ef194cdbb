package app.encoders

/** The log tag of this object (its simple class name), as LogTags.tag gives it. */
fun Any.logTag(): String = LogTags.tag(this)
