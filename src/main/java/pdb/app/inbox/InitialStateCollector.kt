/*
 * Emits the first UI states of the inbox sent-channel list, keyed on the view model's sent-loaded
 * flag. Disabled connection gives empty, and a prior load gives the cached page; otherwise it
 * emits loading, queries, waits, and lets the loader's end flag decide.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.ui.UiState
import pdb.app.base.ui.empty
import pdb.app.base.ui.idle
import pdb.app.base.ui.loading
import pdb.app.base.ui.success
import unnamed.LoadMoreState
import unnamed.withLoadState

internal suspend fun FlowCollector<UiState<Unit>>.collectInitialState(enableConnect: Boolean, model: InboxChatsViewModel, owner: LifecycleOwner) {
    if (!enableConnect) {
        // 未启用连接时直接渲染空态
        InboxChatsViewModel.setSentLoaded(model, true)
        model.refreshSentChannels()
        val offlineState = UiState.empty()
        emit(offlineState)
        return
    }
    // Cached channels are wrapped with the NO_MORE load state.
    if (InboxChatsViewModel.isSentLoaded(model)) {
        val ready = UiState(pageData = withLoadState(InboxChatsViewModel.getSentChannels(model), LoadMoreState.NO_MORE))
        emit(ready)
        return
    }
    val loadingState = UiState.loading()
    emit(loadingState)
    model.ensureSentLoader(owner).queryChannels()
    // 给频道查询留出时间
    delay(250)
    // Without a sent loader, the loaded flag keeps its prior value.
    InboxChatsViewModel.getSentLoader(model)?.let { loader ->
        val loaded = loader.isEndReached
        InboxChatsViewModel.setSentLoaded(model, loaded)
    }
    // Not loaded after the wait emits idle, not empty or success.
    if (InboxChatsViewModel.isSentLoaded(model)) {
        if (InboxChatsViewModel.getSentChannels(model).isEmpty()) {
            val empty = UiState.empty()
            emit(empty)
        } else {
            val ready = UiState.success()
            emit(ready)
        }
    } else {
        val error = UiState.idle()
        emit(error)
    }
}
