package pdb.app.chat.channels

import android.content.Context
import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.common.UserViewModel
import pdb.app.common.track.Track
import pdb.app.wording.R.string as Wording
import pdb.app.chat.channels.ChatListItem.ChatChannel as ChannelModel
import unnamed.ChannelModAction
import unnamed.ChatManager
import unnamed.CommonDialog
import unnamed.CommonDialog.DialogButton
import unnamed.ErrorHandling
import unnamed.getOtherUser
import unnamed.isRequestChannel

/**
 * Shared channel-list actions for view models; each server step waits for the first chat client
 * from ChatManager and runs on the IO dispatcher.
 */
abstract class BaseChannelViewModel : UserViewModel() {

    /**
     * Mute and unmute run at once, while Delete only opens a confirmation dialog, so a channel is
     * removed only after the user taps delete.
     */
    fun performAction(context: Context, action: ChannelModAction, channel: ChannelModel) {
        when (action) {
            ChannelModAction.Mute -> setMuted(channel, true)
            ChannelModAction.UnMute -> setMuted(channel, false)
            ChannelModAction.Delete -> showDeleteDialog(context, channel)
        }
    }

    /**
     * The channel is hidden on the server first, and tracking runs only after that await returns
     * without throwing.
     */
    fun deleteChannel(channel: ChannelModel) {
        launch {
            // Only the first emitted client is used.
            ChatManager.observeConnectionFlow().take(1).map { client ->
                withContext(Dispatchers.IO) {
                    // Hides the channel and clears its history.
                    client.hideChannel(channel.channel.type, channel.channel.id, true).await()
                    // When getOtherUser returns null, no tracking event is sent, though the
                    // channel is still hidden.
                    channel.channel.getOtherUser()?.let {
                        // Request channels and regular chats are reported as separate tracking
                        // events keyed by the other user's id.
                        if (channel.channel.isRequestChannel()) {
                            Track.trackLeaveRequest(it.id)
                        } else {
                            Track.trackLeaveChat(it.id)
                        }
                    }
                }
            }.collect()
        }.invokeOnCompletion {
            // The completion cause is null on success; a thrown error or cancellation cause is
            // passed to the error logger instead of propagating.
            it?.let { error -> ErrorHandling.logError(error) }
        }
    }

    /**
     * Only a tap on the button with id common_delete calls deleteChannel; the cancel button
     * triggers nothing in this listener.
     */
    fun showDeleteDialog(context: Context, channel: ChannelModel) {
        CommonDialog(
            context = context,
            title = context.getString(Wording.chat_delete_channel_alert_title),
            content = context.getString(Wording.chat_delete_channel_alert_content),
            buttonListener = { view ->
                if (view.id == R.id.common_delete) {
                    deleteChannel(channel)
                }
            }
        ).setButtons(
            arrayOf(
                DialogButton(
                    id = R.id.common_cancel,
                    text = context.getString(Wording.common_cancel),
                ),
                DialogButton(
                    id = R.id.common_delete,
                    text = context.getString(Wording.common_delete)
                )
            ),
            true
        ).show()
    }

    fun setMuted(channel: ChannelModel, isMute: Boolean) {
        launch {
            // Only the first emitted client is used.
            ChatManager.observeConnectionFlow().take(1).map { client ->
                withContext(Dispatchers.IO) {
                    // The local flag is written before the server call is awaited, so the model
                    // carries the new state while the request is pending.
                    if (isMute) {
                        channel.localIsMute = true
                        client.muteChannel(channel.channel.type, channel.channel.id).await()
                    } else {
                        channel.localIsMute = false
                        client.unmuteChannel(channel.channel.type, channel.channel.id).await()
                    }
                }
            }.collect()
        }.invokeOnCompletion {
            // Failures from muting or unmuting are logged the same way as in deleteChannel.
            it?.let { error -> ErrorHandling.logError(error) }
        }
    }
}
