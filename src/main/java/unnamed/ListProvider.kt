/*
 * Supplier that reads state.users at each call rather than caching it.
 */
package unnamed

internal class ListProvider(
    private val state: NearbyScreenState,
) : () -> List<NearbyStateHolder>? {
    override fun invoke(): List<NearbyStateHolder>? {
        return state.users
    }
}
