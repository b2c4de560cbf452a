/*
 * Keeps the view model's mute state in step with one channel: each client from ChatManager's
 * connection flow starts a watch of cid, each distinct channel state yields its muted flow, and
 * MuteStateUpdater writes every Boolean. The transformLatest steps drop older inner flows when a
 * newer value arrives.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import unnamed.ChatManager

internal class ChannelLoader(
    private val cid: String,
    private val model: ManageGroupInfoViewModel,
) {
    suspend operator fun invoke() {
        ChatManager.observeConnectionFlow()

            .transformLatest { connectionState ->
                emitAll(
                    ChannelQueryFlow(cid)(connectionState)
                )
            }

            .distinctUntilChanged()
            .transformLatest { channelResult ->
                emitAll(
                    ChannelResultFlow()(channelResult)
                )
            }
            .collectLatest(
                MuteStateUpdater(model)::emit
            )
    }
}
