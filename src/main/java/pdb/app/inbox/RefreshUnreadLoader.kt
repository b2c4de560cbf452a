package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.client.ChatClient

private suspend fun refreshUnreadLoader(client: ChatClient, model: InboxViewModel, owner: LifecycleOwner) {
    model.getUnreadLoaderFor(owner).refresh()
}
