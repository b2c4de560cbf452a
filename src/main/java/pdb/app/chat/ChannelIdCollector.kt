/*
 * Forwards a channel id to the view model's openChannel, passing the context, lifecycle owner and
 * intent data fixed at construction, plus a false flag.
 */
package pdb.app.chat

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import pdb.app.im.api.ChatIntentData

class ChannelIdCollector(
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val chatIntentData: ChatIntentData
) {
    suspend operator fun invoke(chatId: String) {
        viewModel.openChannel(chatId, context, lifecycleOwner, chatIntentData, false)
    }
}
