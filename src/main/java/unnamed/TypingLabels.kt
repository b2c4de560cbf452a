package unnamed

/**
 * The labels shown for a list of personality typings: each typing's personality, in order,
 * leaving out empty ones.
 */
object TypingLabels {
    @JvmStatic
    fun toLabels(typings: List<TypingInfo>?): List<String> =
        typings.orEmpty().map { it.personality }.filter { it.isNotEmpty() }
}
