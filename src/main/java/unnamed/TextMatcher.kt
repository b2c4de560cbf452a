/*
 * Subclasses return a match found between start and end, or null.
 */
package unnamed

abstract class TextMatcher(open val code: Int?, val label: String) {

    abstract fun match(
        context: Any?, text: CharSequence, start: Int, end: Int
    ): MatchResult?
}
