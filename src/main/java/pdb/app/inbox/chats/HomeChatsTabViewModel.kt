package pdb.app.inbox.chats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import pdb.app.common.UserViewModel
import pdb.app.network.BlurredRequestUnlockV2
import pdb.app.network.ChatFloating
import unnamed.Prefs

/** The chats tab's own state: the notification banner, the bubble tip and the ad reveal odds. */
class HomeChatsTabViewModel : UserViewModel() {

    /** The server's chat banner, while it is to be shown. */
    val chatFloating: LiveData<ChatFloating?> by lazy {
        userContext.configs.map { it.chatFloating?.takeIf { floating -> floating.show } }.asLiveData()
    }

    /** The bubble tip shows until a touch dismisses it, which stores "lastBubbleTip". */
    val showBubbleTip = MutableLiveData(Prefs.getLong("lastBubbleTip") <= 0L)

    /** p: percent chance to offer an ad reveal; a: points taken off per reveal today. None set: no offer. */
    val revealConfig: BlurredRequestUnlockV2
        get() = userContext.configs.value.chatConfig?.blurredRequestUnlockV2 ?: BlurredRequestUnlockV2(0, 0)
}
