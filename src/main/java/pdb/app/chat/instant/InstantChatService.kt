package pdb.app.chat.instant

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserContext
import pdb.app.im.api.ChatInfoData
import pdb.app.im.api.StartInstantChatData
import unnamed.Logger
import unnamed.MmkvStore

/**
 * The instant ("wonder") chat of the signed-in user: whether it is on (kept per user), and where
 * the current instant chat stands: none, waiting for a match, matched with a chat, paused while a
 * chat screen is in front, or left.
 */
object InstantChatService {
    enum class State { NONE, WAITING, MATCHED, PAUSED, EXIT }

    private const val TAG = "InstantChat"

    private val mutableState = MutableStateFlow(State.NONE)

    val state: StateFlow<State> = mutableState

    private val enabled = MutableLiveData<Boolean>()

    /** Whether the user has instant chat on; set by [start] and [refresh]. */
    val enabledState: LiveData<Boolean> = enabled

    private val muted = MutableLiveData<Boolean>()

    /** The instant chat a match was started with, while one is waiting or matched. */
    var waitingData: StartInstantChatData? = null
        private set

    /** The chat the match opened. */
    var chatInfo: ChatInfoData? = null
        private set

    /** True when the user turned instant chat off (the card shows it as off). */
    fun mutedState(): LiveData<Boolean> = muted

    private fun enabledKey() = "instantChatEnabled_" + UserContext.currentUserId()

    private fun storedEnabled(): Boolean = MmkvStore.INSTANCE.getBoolean(enabledKey(), true)

    /** Called when the app starts: reads the user's setting. */
    fun start() {
        refresh()
    }

    /** Called once the chat client is connected: reads the setting again. */
    suspend fun setup() {
        refresh()
    }

    /** Publishes the stored setting. */
    fun refresh() {
        val on = storedEnabled()
        enabled.postValue(on)
        muted.postValue(!on)
    }

    /** Turns instant chat on or off for this user ([InstantChatWaitingFragment]'s menu turns it off). */
    fun setEnabled(enabled: Boolean = false) {
        MmkvStore.INSTANCE.putBoolean(enabledKey(), enabled)
        if (!enabled && state.value != State.MATCHED) reset(false)
        refresh()
    }

    fun turnOff() = setEnabled(false)

    /** Records that the user turned instant chat off, and whether from a prompt with a follow-up. */
    fun recordTurnOff(withCallback: Boolean) {
        MmkvStore.INSTANCE.putLong("instantChatTurnOffTime_" + UserContext.currentUserId(), System.currentTimeMillis())
        MmkvStore.INSTANCE.putBoolean("instantChatTurnOffWithCallback", withCallback)
    }

    /** A started instant chat: matched at once when the server accepted it, else waiting. */
    fun startInstantChat(data: StartInstantChatData) {
        waitingData = data
        mutableState.value = if (data.accepted) State.MATCHED else State.WAITING
        Logger.log(TAG, "start ${data.id} -> ${state.value}")
    }

    fun startWaiting(data: StartInstantChatData) {
        waitingData = data
        mutableState.value = State.WAITING
    }

    /** The chat the instant chat is in: its end time and the heart's progress come with it. */
    fun updateChatInfo(info: ChatInfoData) {
        chatInfo = info
        mutableState.value = State.MATCHED
        timer.postValue(Timer(info.stopTimestamp ?: Long.MIN_VALUE))
        progress.postValue(info.progress ?: 0)
    }

    /** When the current instant chat ends (epoch millis; [Long.MIN_VALUE] while none is set). */
    data class Timer(val endAt: Long)

    enum class Event { EXIT }

    val timer = MutableLiveData(Timer(Long.MIN_VALUE))

    /** How close the two users of the instant chat are to becoming friends, 0 to 100. */
    val progress = MutableLiveData(0)

    /** What happened to the instant chat: [Event.EXIT] once it was left. */
    val events = MutableLiveData<Event>()

    /** Whether [cid] is the channel of the current instant chat. */
    fun isInstantChannel(cid: String): Boolean = chatInfo?.chatChannelInfo?.cid() == cid

    fun endSession(disconnect: Boolean) = reset(disconnect)

    /** While a chat screen is in front a waiting chat is paused; [force] pauses in any state but none. */
    fun pause(force: Boolean = false) {
        val current = state.value
        if (current == State.WAITING || (force && current != State.NONE && current != State.EXIT)) {
            mutableState.value = State.PAUSED
        }
    }

    /** Ends the current instant chat; [disconnect] marks it left rather than just over. */
    fun reset(disconnect: Boolean = false) {
        waitingData = null
        chatInfo = null
        mutableState.value = if (disconnect) State.EXIT else State.NONE
        timer.postValue(Timer(Long.MIN_VALUE))
        if (disconnect) events.postValue(Event.EXIT)
    }

    fun resetInstantChat(disconnect: Boolean) = reset(disconnect)
}
