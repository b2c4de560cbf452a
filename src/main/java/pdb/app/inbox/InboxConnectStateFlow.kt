/*
 * Builds a one-shot UI-state flow for an inbox refresh, driven by flags on InboxChatsViewModel.
 * When connecting is disabled, it marks both loads done, publishes channels and emits empty. When
 * channels are already loaded, it emits empty or content based on the current list. Otherwise it
 * emits loading and runs the friends loader on IO, then emits empty, content or idle after a 100
 * ms delay.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.UiStateFactory

fun InboxConnectStateFlow(
    enableConnect: Boolean,
    model: InboxChatsViewModel,
    owner: LifecycleOwner
): Flow<Any?> = flow {
    if (!enableConnect) {
        model.isChannelsLoaded = true
        model.isFriendsLoaded = true
        model.publishChannelsOf()
        emit(UiStateFactory.empty(UiEvent.REFRESH))
        return@flow
    }
    if (model.isChannelsLoaded) {
        if (model.channels.isEmpty()) emit(UiStateFactory.empty(UiEvent.REFRESH))
        else emit(UiStateFactory.content(UiEvent.REFRESH))
        return@flow
    }
    emit(UiStateFactory.loading(UiEvent.REFRESH))
    withContext(Dispatchers.IO) { InboxLifecycleCollector(model, owner).collect() }
    val loader = model.friendsLoader
    // A null friendsLoader leaves isChannelsLoaded as it was; otherwise the flag follows
    // isEndReached.
    loader?.let { model.isChannelsLoaded = it.isEndReached }
    delay(100)
    if (model.isChannelsLoaded) {
        if (model.channels.isEmpty()) emit(UiStateFactory.empty(UiEvent.REFRESH))
        else emit(UiStateFactory.content(UiEvent.REFRESH))
    } else emit(UiStateFactory.idle(UiEvent.REFRESH))
}
