/*
 * Click handler for the contributor thumbnails. Premium users get the contributor page for the
 * current profile id, along with the profile's cover URL, which is null while the profile data is
 * not loaded. Everyone else gets the subscription screen with a PremiumVisitor.
 */
package pdb.app.user.profile

import android.view.View
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumVisitor
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.user.pdbpage.PDBPageContributorFragment

internal class ContributorClickListener(
    private val fragment: ProfileDetailFragment,
): View.OnClickListener {
    override fun onClick(v: View) {
        if (UserContext.isPremium()) {
            PDBPageContributorFragment.show(
                fragment.parentFragmentManager,
                fragment.profileIdValue,
                fragment.profileViewModel.profileData().value.value?.profile?.coverUrl()
            )
        } else {
            BillingSubscriberFragment.show(
                fragment.parentFragmentManager,
                PremiumVisitor()
            )
            // The tracked event is recorded only on the non-premium path.
            Track.trackPremiumShow("reveal_visitor")
        }
    }
}
