/*
 * Runs the screen that waits for an instant chat, through a single UiState flow that the UI
 * observes. startChat first checks the shared InstantChatService state, then opens any chat
 * already in the chat list, and otherwise asks the server to start one. Depending on the reply, it
 * either hands waiting over to the service or opens the accepted chat. cancelChat cancels on the
 * server the chat whose id startChat stored, and then resets the service.
 */
package pdb.app.chat.instant

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.common.UserViewModel
import pdb.app.im.api.StartInstantChatData
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.ChatManager
import unnamed.ErrorHandling
import unnamed.InstantChatApiService
import unnamed.LoadState
import unnamed.Logger
import unnamed.UIState
import unnamed.chatInfoOf
import unnamed.initial
import unnamed.withValue

class InstantChatWaitingViewModel : UserViewModel() {
    /**
     * connectState is LOADING while a chat is being started and SUCCESS while waiting on the
     * service. It is RESET once a chat opens or waiting ends, and ERROR when startChat's job ends
     * with a cause.
     */
    data class UiState(
        val connectState: LoadState = LoadState.NONE,
        val uiLoading: UIState<Boolean> = UIState.initial(),
    )

    private val apiService: InstantChatApiService by lazy {
        ApiClientProvider.client().create(InstantChatApiService::class.java)
    }

    private val mutableUiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Replaces the whole state with the block's result, so blocks that build a fresh UiState also
     * drop fields such as uiLoading back to their defaults.
     */
    private fun emitUpdate(block: UiState.() -> UiState) {
        mutableUiState.value = mutableUiState.value.block()
    }

    private var instantChatData: StartInstantChatData? = null

    /**
     * Set from the start response and cleared only after a successful server cancel; cancelChat
     * treats null as nothing to cancel remotely.
     */
    private var chatId: String? = null

    fun cancelChat() {
        launch {
            val id = chatId
            // Without an id no server chat exists yet, so only the local service is reset.
            if (id == null) {
                InstantChatService.reset(true)
                emitUpdate { UiState(LoadState.RESET) }
                return@launch
            }
            emitUpdate {
                copy(uiLoading = uiLoading withValue true)
            }
            runCatching {
                withContext(Dispatchers.IO) {
                    ErrorHandling.handleApiError(apiService.cancelInstantChat(id).error)
                    chatId = null
                    instantChatData = null
                }
            }.onFailure {
                emitUpdate {
                    UiState(LoadState.SUCCESS, uiLoading withValue false)
                }
            }.onSuccess {
                InstantChatService.reset(true)
                emitUpdate {
                    UiState(LoadState.RESET, uiLoading withValue true)
                }
            }
        }
    }

    fun startChat() {
        launch {
            Logger.e(message = "startInstantChat state = ${InstantChatService.state.value}")
            // Any service state other than NONE or EXIT means waiting or chatting is already under
            // way, so the screen only shows SUCCESS and makes no request.
            if (InstantChatService.state.value != InstantChatService.State.NONE &&
                InstantChatService.state.value != InstantChatService.State.EXIT
            ) {
                emitUpdate {
                    UiState(LoadState.SUCCESS)
                }
                return@launch
            }
            emitUpdate { UiState(LoadState.LOADING) }

            val infoResult = withContext(Dispatchers.IO) { apiService.getChatList() }
            ErrorHandling.handleApiError(infoResult.error)
            // A chat already in the list is opened directly, which skips the start request.
            chatInfoOf(infoResult)?.let {
                InstantChatService.updateChatInfo(it)
                ChatManager.openChatDefault(it.toChatIntentData())
                emitUpdate { UiState(LoadState.RESET) }
                return@launch
            }

            val result = withContext(Dispatchers.IO) { apiService.startInstantChat() }
            val error = result.error
            // For this code, and only while no chatId is stored, the chat list is fetched again.
            // It is used only when handleApiError returns false for the start error, and any chat
            // found in it is opened.
            if (error.code == "E40300") {
                if (chatId.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) { apiService.getChatList() }.let {
                        if (!ErrorHandling.handleApiError(error)) it else null
                    }?.let { chatInfoOf(it) }?.let {
                        InstantChatService.updateChatInfo(it)
                        ChatManager.openChatDefault(it.toChatIntentData())
                        emitUpdate { UiState(LoadState.RESET) }
                        return@launch
                    }
                }
            } else if (error.code == "E403133") {
                // For this code the billing subscriber fragment is shown if the current activity
                // is a FragmentActivity. The flow still goes on to handleApiError afterwards.
                ActivityHolder.currentActivity()?.let {
                    (it as? FragmentActivity)?.let {
                        BillingSubscriberFragment.show(it.supportFragmentManager)
                    }
                }
            }
            ErrorHandling.handleApiError(error)
            // A null data here throws, which ends the job and lets invokeOnCompletion set ERROR.
            val data = result.data!!
            chatId = data.id
            instantChatData = data
            // When the chat is not accepted yet, the service takes over waiting with this data.
            if (!data.accepted) {
                InstantChatService.startWaiting(data)
                emitUpdate {
                    UiState(LoadState.SUCCESS)
                }
                return@launch
            }
            // Fall back to a fresh chat list when the first one had no chat yet
            val chatInfo = withContext(Dispatchers.IO) {
                chatInfoOf(infoResult) ?: chatInfoOf(apiService.getChatList())
            }
            chatInfo?.let { InstantChatService.updateChatInfo(it) }
            chatInfo?.toChatIntentData()?.let { ChatManager.openChatDefault(it) }

            emitUpdate {
                UiState(LoadState.RESET)
            }
        }.invokeOnCompletion { e ->
            if (e != null) {
                emitUpdate { UiState(LoadState.ERROR) }
            }
        }
    }
}
