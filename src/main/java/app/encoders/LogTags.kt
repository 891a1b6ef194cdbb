package app.encoders

/**
 * Log tags (the simple class name of the logging object) and argument checks; an instance is also
 * the module the activity-scoped factories take.
 */
class LogTags(val id: Int = 0) {
    companion object {
        @JvmStatic
        fun tag(owner: Any): String = owner.javaClass.simpleName

        @JvmStatic
        fun tagOf(owner: Any): String = tag(owner)

        @JvmStatic
        fun of(owner: Any): String = tag(owner)

        @JvmStatic
        fun getTag(owner: Any): String = tag(owner)

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            require(condition)
        }
    }
}
