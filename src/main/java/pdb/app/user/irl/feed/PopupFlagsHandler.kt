/*
 * Turns the gender and LGBTQ popup flags, in PopupFlagFlow's order, into fragment overlay actions:
 * a true flag adds the named action, a false one removes it by name.
 */
package pdb.app.user.irl.feed

class PopupFlagsHandler(private val fragment: FeedsPagerFragment) {

    suspend operator fun invoke(flags: Pair<Boolean, Boolean>) {
        val (showGenderPopup, showLgbtqPopup) = flags
        if (showGenderPopup) {
            fragment.onOverlayAction(FeedsPagerFragment.OverlayAction("genderPopup", 3))
        } else {
            fragment.removeOverlayActionFor("genderPopup")
        }
        if (showLgbtqPopup) {
            fragment.onOverlayAction(FeedsPagerFragment.OverlayAction("lgbtqPopup", 2))
        } else {
            fragment.removeOverlayActionFor("lgbtqPopup")
        }
    }

}
