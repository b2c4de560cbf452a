/*
 * List supplier that always returns null rather than any list.
 */
package unnamed

internal object EmptyListProvider : () -> List<NearbyStateHolder>? {
    override fun invoke(): List<NearbyStateHolder>? {
        return null
    }
}
