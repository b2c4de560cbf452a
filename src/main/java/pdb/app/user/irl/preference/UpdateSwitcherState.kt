/*
 * Rebuilds the connect-by filter in the view model's UI state from the user's IRL settings,
 * offering soul-only and soul-with-stories options and selecting one from whether IRL settings are
 * enabled.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.update
import pdb.app.network.UserConfigs
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.wording.R
import unnamed.AppScope

internal class UpdateSwitcherState(private val viewModel: IRLPreferenceViewModel) {
    suspend operator fun invoke(userConfigs: UserConfigs) {
        // A missing irlSettings or enable flag counts as false, so the soul-only choice is
        // selected.
        val isStory = userConfigs.irlSettings?.enable == true
        viewModel.uiState.update {
            it.copy(
                connectByFilter = IRLFilter(
                    display = if (isStory) {
                        AppScope.context().getString(R.string.connect_switcher_soul_and_stories)
                    } else {
                        AppScope.context().getString(R.string.connect_switcher_soul_only)
                    },
                    type = "soul",
                    options = listOf(
                        Option(
                            AppScope.context().getString(R.string.connect_switcher_soul_only),
                            "soul"
                        ),
                        Option(
                            AppScope.context().getString(R.string.connect_switcher_soul_and_stories),
                            "soul_story"
                        )
                    ),
                    selected = if (isStory) "soul_story" else "soul",
                    title = AppScope.context().getString(R.string.connect_pref_title),
                    id = "soul"
                ),
            )
        }
    }
}
