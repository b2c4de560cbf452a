/*
 * Builds a cold flow that, on each collection, collects the source UiState flow through
 * StateMappingCollector and emits each state's groupInfo value.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.chat.groups.ManageGroupInfoViewModel.UiState

/**
 * 状态映射流
 */
internal fun Flow<UiState>.StateMappingFlow(): Flow<Any> {
    val flowSrc = StateFlow@this
    return flow {

        val collector = StateMappingCollector(
            downstream = this@flow
        )
        flowSrc.collect(collector)
    }
}
