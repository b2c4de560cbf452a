/*
 * Applies a pair of popup flags to the fragment. A true flag adds an overlay action for its popup,
 * and a false flag dismisses the popup with the same key.
 */
package pdb.app.user.irl.feed

class HomeFeedsPopupFlagsHandler(private val fragment: HomeFeedsFragment) {
    suspend fun invoke(config: Pair<Boolean, Boolean>) {
        // The first element is the gender flag and the second is the LGBTQ flag, matching the
        // order in which PopupFlagsMapper builds the pair.
        val (showGender, showLgbtq) = config

        when {
            // The gender popup is handled before the LGBTQ popup in every call.
            showGender -> fragment.addOverlayAction(
                HomeFeedsFragment.OverlayAction(
                    "genderPopup",
                    3
                )
            )

            else -> fragment.dismissOverlay("genderPopup")
        }

        when {
            showLgbtq -> fragment.addOverlayAction(
                HomeFeedsFragment.OverlayAction(
                    "lgbtqPopup",
                    2
                )
            )

            else -> fragment.dismissOverlay("lgbtqPopup")
        }
    }
}
