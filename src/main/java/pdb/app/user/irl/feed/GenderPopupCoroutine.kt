/*
 * Turns the (showGender, showLgbtq) pair into overlay calls.
 */
package pdb.app.user.irl.feed

internal class GenderPopupCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(pair: Pair<Boolean, Boolean>) {
        val (showGender, showLgbtq) = pair
        // True queues a genderPopup overlay at priority 3; false passes the genderPopup id to
        // onFilterSelected instead.
        if (showGender) {
            perf.onOverlayAction(
                action = FeedsPagerFragmentPerf.OverlayAction(
                    actionId = "genderPopup",
                    priority = 3,
                )
            )
        } else {
            perf.onFilterSelected(actionId = "genderPopup")
        }
        // Only a false flag acts here; true leaves lgbtqPopup untouched.
        if (!showLgbtq) {
            perf.onFilterSelected(actionId = "lgbtqPopup")
        }
    }
}
