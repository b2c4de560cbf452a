/*
 * Click handler for a nearby user. It tracks the click with the blurred flag. For a blurred user
 * it opens route, or the premium page for NearbyUnlockAll when route is null. Otherwise it opens
 * the story editor in preview mode for that uid.
 */
package unnamed

import unnamed.AnalyticsTracker as Analytics
import pdb.app.base.router.Router
import pdb.app.billing.NearbyUnlockAll

internal class NearbyUserClickHandler(
    private val blurred: Boolean,
    private val route: String?,
) : (String) -> Unit {

    private fun onUserClick(uid: String) {
        Analytics.track("meetNearbyUserClick", BlurredTrackBundle(blurred))
        if (blurred) {
            if (route != null) {
                Router.tryRoute(route)
            } else {
                Router.toPremium(NearbyUnlockAll().id)
            }
        } else {
            Router.toStoryEditor(
                uri = null,
                isForPreview = true,
                uid = uid,
            )
        }
    }

    override fun invoke(uid: String) {
        onUserClick(uid)
    }

}
