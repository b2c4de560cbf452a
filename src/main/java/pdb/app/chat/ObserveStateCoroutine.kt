/*
 * Publishes into mutableVisibleIdRangeState a range pair built from two counts: a total tied to
 * each connection, and a count that follows the most recently emitted ChatStateSource.
 */
package pdb.app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.ChatManager
import unnamed.ChatStateSource
import unnamed.scope

suspend fun ChatViewModel.observeState(
    stateFlow: Flow<ChatStateSource>
) = ChatManager.observeConnectionFlow()
    .map { client -> client.scope().countState().value }
    .combine(stateFlow.flatMapLatest { it.countFlow() }) { total, count ->
        combineRange(total, count)
    }.collectLatest { merged ->
        mutableVisibleIdRangeState.value = merged
    }
