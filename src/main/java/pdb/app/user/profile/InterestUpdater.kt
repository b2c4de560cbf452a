/*
 * Replaces the online interest view's state wholesale with each incoming state, ignoring the
 * previous one.
 */
package pdb.app.user.profile

import unnamed.OnlineInterestState

internal class InterestUpdater(
    private val fragment: ProfileDetailFragment
) {
    operator fun invoke(state: OnlineInterestState) {
        fragment.profileBinding.onlineInterestView.updateState { _ ->
            state
        }
    }
}
