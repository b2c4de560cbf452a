/*
 * Receives profile result states, first showing each load state on the state layout, then binding
 * any profile that is present to the fragment.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.profile.ProfileData
import unnamed.ResultState2

internal class ProfileDataCollector(
    private val fragment: ProfileDetailFragment
) : FlowCollector<ResultState2<ProfileData>> {
    override suspend fun emit(value: ResultState2<ProfileData>) {
        fragment.profileBinding.stateLayout.showState(value.state)

        // A null fromServer counts as false.
        value.value?.let { profile ->
            fragment.bindProfile(profile, fragment.profileBinding, profile.fromServer == true)
        }
    }
}
