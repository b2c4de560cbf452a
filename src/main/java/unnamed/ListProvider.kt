package unnamed

internal class ListProvider(
    private val state: NearbyStateHolder,
) : () -> List<NearbyItem>? {
    /**
     * Passes through the state's user list, which may be null.
     */
    override fun invoke(): List<NearbyItem>? {
        return state.users()
    }
}
