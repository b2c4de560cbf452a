/*
 * Holds a country, whether it shows (defaulting to non-empty country), and a load state.
 */
package unnamed

data class LocationActionState(
    val country :String,
    val isVisible :Boolean = country.isNotEmpty(),
    val state :LoadState = LoadState.NONE,
)
