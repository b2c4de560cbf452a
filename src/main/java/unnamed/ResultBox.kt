package unnamed

// Holds either a CodeMessage or a plain integer code.

@JvmInline
value class ResultBox private constructor(val value: Any?) {
    /**
     * The private constructor means values only come from these factories, so value is always a
     * CodeMessage or an Int.
     */
    companion object {
        /** Wraps a CodeMessage built from [level] and [message]. */
        fun wrapMessage(level: Int, message: () -> Any?): ResultBox =
            ResultBox(CodeMessage(level, message))

        /** Wraps an integer code. */
        fun wrapCode(code: Int): ResultBox = ResultBox(code)
    }
}
