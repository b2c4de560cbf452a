package pdb.app.inbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class InboxChatsLifecycleLambda(
    private val owner: LifecycleOwner,
    private val model: InboxChatsViewModel
) {
    suspend fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val shared = InboxFetchedChannelsFlow(
                InboxChannelUserIdMapper(InboxChannelUserIdFlow(model.channelRequests, model)),
                model
            )
                .catch { InboxFlowErrorHandler().invoke(this, it) }
                .onEach { InboxFlowSetupLambda(model).invoke(it) }
                .stateIn(this)
            shared.collect()
        }
    }
}
