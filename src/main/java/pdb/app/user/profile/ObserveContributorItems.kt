/*
 * Feeds each contributor list from the profile view model into bindContributorItems, passing the
 * flow through guarded before the terminal collect.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import unnamed.catchErrors as guarded

internal suspend fun ProfileDetailFragment.observeContributorItems() {
    profileViewModel.contributorItems()
        .onEach { bindContributorItems(lifecycle, it) }
        .guarded()
        .collect()
}
