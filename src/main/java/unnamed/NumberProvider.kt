package unnamed

internal class NumberProvider(
    private val state: NearbyStateHolder,
) : () -> Double? {
    /**
     * Passes through the state's chemistry chance (the cell's chemistryValue), which may be null.
     */
    override fun invoke(): Double? {
        return state.chance
    }
}
