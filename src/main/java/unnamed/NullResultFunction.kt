/*
 * Content-type function that ignores its item and always returns null.
 */
package unnamed

internal object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
