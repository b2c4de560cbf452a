package pdb.app.user.profile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import unnamed.guarded

/**
 * Every related profiles state is bound as it arrives; guarded wraps the flow before collection.
 */
private suspend fun ProfileDetailFragment.observeRelatedProfiles() {
    profileViewModel.relatedProfiles()
        .onEach { bindRelatedProfiles(lifecycle, it) }
        .guarded()
        .collect()
}
