/*
 * Applies one combined IRL result to the profile state in a single updateState call, so the story
 * cards and the IRL load state always change together.
 */
package pdb.app.user

import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings
import pdb.app.repo.irl.IRLFeed
import unnamed.LoadState
import unnamed.withValue

/**
 * 把 IRL feed 与配置写入 state 的 stories 与 irlState 字段。
 */
internal class ApplyIrlStateUpdate(
    private val viewModel: HomeUserProfileViewModel,
) {
    suspend fun invoke(combined: Pair<IRLFeed, Pair<IRLSettings?, IRLPlaceHolders?>>) {
        val irlFeed = combined.first
        val irlSettingsAndPlaceHolders = combined.second
        viewModel.updateState {
            // IRL counts as enabled only when settings are present and enable is true. Null
            // settings give EMPTY, and buildStoryCards then receives false.
            copy(
                stories = stories.withValue(
                    viewModel.buildStoryCards(
                        irlFeed,
                        irlSettingsAndPlaceHolders.first?.enable == true,
                        irlSettingsAndPlaceHolders.second,
                    ),
                ),
                irlState = irlState.withValue(
                    if (irlSettingsAndPlaceHolders.first?.enable == true) LoadState.SUCCESS else LoadState.EMPTY,
                ),
            )
        }
    }
}
