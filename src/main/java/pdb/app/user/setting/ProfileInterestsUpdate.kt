/*
 * Picks at most two interests from UserInterestData and stores them, along with the raw data, in
 * the view model state.
 */
package pdb.app.user.setting

import pdb.app.repo.user.Interest
import pdb.app.repo.user.UserInterestData
import unnamed.withValue

class ProfileInterestsUpdate(private val viewModel: UserProfileSettingViewModel, private val data: UserInterestData) {

    fun update() {
        // Up to two interests: the first of each category, then the second ones as fallback
        val newHobbies = mutableListOf<Interest>()
        data.profile?.firstOrNull()?.let { newHobbies.add(it) }
        data.subcategory?.firstOrNull()?.let { newHobbies.add(it) }

        // Fallbacks only fill gaps. Profile [A,B] with subcategory [C,D] gives [A,C], profile
        // [A,B] with empty subcategory gives [A,B], and null profile with subcategory [C,D] gives
        // [C,D].
        if (newHobbies.size < 2) {
            data.profile?.getOrNull(1)?.let { newHobbies.add(it) }
        }
        if (newHobbies.size < 2) {
            data.subcategory?.getOrNull(1)?.let { newHobbies.add(it) }
        }

        viewModel.applyStateUpdate {
            it.copy(
                hobbies = it.hobbies.withValue(newHobbies),
                interestData = data
            )
        }
    }
}
