package unnamed

/** The last location fix LocationProvider got, kept to answer for a few minutes without a new fix. */
data class CachedLocation(
    val latitude: Double,
    val longitude: Double,
    val time: Long,
)
