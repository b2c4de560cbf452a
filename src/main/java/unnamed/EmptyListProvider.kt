package unnamed

internal object EmptyListProvider : () -> List<NearbyItem>? {
    /**
     * Always null, standing for the absence of a list.
     */
    override fun invoke(): List<NearbyItem>? {
        return null
    }
}
