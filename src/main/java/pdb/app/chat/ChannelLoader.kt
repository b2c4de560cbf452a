/*
 * Opens a Stream chat channel as observable state, tied to the view model's scope, with 50 as the
 * message limit.
 */
package pdb.app.chat

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.state.watchChannelAsState

class ChannelLoader(
    private val cid: String,
    private val viewModel: ChatViewModel
) {
    fun load(client: ChatClient): Flow<*> {
        return client.watchChannelAsState(cid, 50, viewModel.viewModelScope)
    }
}
