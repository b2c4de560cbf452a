package pdb.app.inbox

import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import pdb.app.common.UserViewModel
import pdb.app.im.api.FriendBanner
import pdb.app.im.api.IMAPI
import pdb.app.im.api.getBubbles
import unnamed.ApiClientProvider

/** The inbox tab's state: the make-friends banners above the chats, as the server offers them. */
class InboxV2ViewModel : UserViewModel() {

    data class UiState(val banners: List<FriendBanner> = emptyList())

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    init {
        syncChannels()
    }

    /** Loads the banners again: a tapped banner may have changed what the server offers. */
    fun syncChannels() {
        launch {
            val api = withContext(Dispatchers.IO) { ApiClientProvider.client().create(IMAPI::class.java) }
            api.getBubbles().collectLatest { result ->
                result.value?.let { state.value = UiState(listOf(it)) }
            }
        }
    }
}
