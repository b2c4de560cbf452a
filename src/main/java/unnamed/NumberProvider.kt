package unnamed

internal class NumberProvider(
    private val state: NearbyStateHolder,
) : () -> Double? {
    /**
     * Passes through the state's distance, which may be null.
     */
    override fun invoke(): Double? {
        return state.distance()
    }
}
