/*
 * Pairs a possibly null Location with its LoadState, NONE by default.
 */
package unnamed

import android.location.Location

data class LocationState(
    val location: Location?,
    val state: LoadState = LoadState.NONE,
)
