package unnamed

import java.util.regex.Pattern

/** Regular-expression checks on user input. */
object RegexUtils {
    /** Whether the whole of [input] matches [pattern]; a null input never matches. */
    @JvmStatic
    fun matches(pattern: Pattern, input: CharSequence?): Boolean =
        input != null && pattern.matcher(input).matches()
}
