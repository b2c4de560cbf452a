package unnamed
import unnamed.LoadState as LoadState3

/**
 * Visibility defaults from country: an empty country hides it unless passed explicitly.
 */
data class LocationActionState(
    val country :String,
    val isVisible :Boolean = country.isNotEmpty(),
    val state :LoadState3 = LoadState3.NONE,
)
