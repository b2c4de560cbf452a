/*
 * Passes every related-profiles state to bindRelatedProfiles, with the flow wrapped by guarded
 * before it is collected.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import unnamed.catchErrors as guarded

private suspend fun ProfileDetailFragment.observeRelatedProfiles() {
    profileViewModel.related
        .onEach { bindRelatedProfiles(lifecycle, it) }
        .guarded()
        .collect()
}
