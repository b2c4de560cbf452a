/*
 * Builds a one-shot UI-state flow for an inbox refresh, keyed on isFriendsLoaded. When connecting
 * is disabled, it marks friends loaded and emits empty. When friends are already loaded, it emits
 * content without checking the list. Otherwise it emits loading, queries channels through
 * loadChannelsFor, and waits 250 ms.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.UiStateFactory

fun InboxDelayedStateFlow(
    enableConnect: Boolean,
    model: InboxChatsViewModel,
    owner: LifecycleOwner
): Flow<Any?> = flow {
    if (!enableConnect) {
        model.isFriendsLoaded = true
        model.publishChannelsOf()
        emit(UiStateFactory.empty(UiEvent.REFRESH))
        return@flow
    }
    if (model.isFriendsLoaded) {
        emit(UiStateFactory.content(UiEvent.REFRESH))
        return@flow
    }
    emit(UiStateFactory.loading(UiEvent.REFRESH))
    model.loadChannelsFor(owner).queryChannels()
    delay(250)
    // The flag is taken from channelsLoader's isEndReached; if channelsLoader is null the flag is
    // left unchanged, so the flow can end in idle.
    model.channelsLoader?.let { model.isFriendsLoaded = it.isEndReached }
    if (model.isFriendsLoaded) {
        if (model.friends.isEmpty()) emit(UiStateFactory.empty(UiEvent.REFRESH))
        else emit(UiStateFactory.content(UiEvent.REFRESH))
    } else {
        emit(UiStateFactory.idle(UiEvent.REFRESH))
    }
}
