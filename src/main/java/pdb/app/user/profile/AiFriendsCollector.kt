/*
 * Feeds every flowState emission of the profile detail model into AiFriendsUpdater, which redraws
 * the AI friend list.
 */
package pdb.app.user.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AiFriendsCollector(private val fragment: ProfileDetailFragment) {
    suspend operator fun invoke(scope: CoroutineScope): Unit = fragment.profileViewModel.profileDetailViewModel.flowState
        .collectLatest(AiFriendsUpdater(fragment)::invoke)
}
