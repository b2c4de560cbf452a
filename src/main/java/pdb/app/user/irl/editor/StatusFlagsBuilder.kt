package pdb.app.user.irl.editor

import pdb.app.network.IRLSettings
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.user.UserInfo
import unnamed.StatusFlag

// Builds the status flag list for the editor from the IRL settings, the user's
// verification state and feed, and the editor's own state.
class StatusFlagsBuilder {
    fun build(
        settings: IRLSettings?,
        info: UserInfo,
        uiState: StoryEditorViewModel.UiState,
        feed: IRLFeed?,
    ): List<StatusFlag> {
        // A flag that does not apply becomes null through takeIf, and the nulls are dropped below.
        val flags = listOf(
            StatusFlag.Off.takeIf { settings?.enable != true },
            StatusFlag.NoVerified.takeIf {
                (uiState.autoVerify == true || uiState.manualVerified == true) &&
                    (!(info.manualVerified == true || info.autoVerified == true) ||
                        feed?.stories().isNullOrEmpty())
            },
        )
        return flags.filterNotNull()
    }
}
