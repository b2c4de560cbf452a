/*
 * Forwards each UiState downstream as just the value of its groupInfo, typed as Any.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.chat.groups.ManageGroupInfoViewModel.UiState

internal class StateMappingCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        downstream.emit(
            value.groupInfo.value
        )
    }
}
