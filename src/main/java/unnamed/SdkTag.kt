package unnamed

/**
 * Names the default tag.
 */
sealed class SdkTag {

    /**
     * Creates a tag.
     */
    abstract fun getTag(): String

    /**
     * Default tag implementation.
     */
    internal data object Default : SdkTag() {

        /**
         * Prefix for the tag.
         */
        private val prefix = "stream-chat-android-"

        /**
         * Returns [prefix] as the tag.
         *
         * @return String - tag.
         */
        override fun getTag(): String {
            // The tag is the prefix alone, with nothing appended.
            return prefix
        }
    }
}
