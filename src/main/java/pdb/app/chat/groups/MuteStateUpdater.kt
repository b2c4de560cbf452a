/*
 * Writes each collected Boolean into the view model's muteState through withValue inside
 * applyState.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.FlowCollector
import unnamed.withValue

internal class MuteStateUpdater(
    private val model: ManageGroupInfoViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.applyState {
            copy(muteState = muteState withValue value)
        }
    }
}
