package pdb.app.inbox

import androidx.lifecycle.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.failed
import pdb.app.common.UserViewModel
import pdb.app.repo.inbox.InboxSource
import pdb.app.repo.user.UserItem
import unnamed.AdapterItem
import unnamed.ApiClientProvider
import unnamed.InboxItem
import unnamed.LoadState
import unnamed.SummaryApi
import unnamed.handleApiError
import unnamed.loadStateOf

/**
 * The inbox's notifications of one kind per tab (awards, followers, likes, replies and mentions,
 * system), shared by the tabs of the inbox activity. Each kind is paged by its own cursor and
 * kept in its own list, which the tab shows. It also holds the users of the notification whose
 * user list is open.
 */
class InboxViewModel : UserViewModel() {

    private val service: SummaryApi by lazy { ApiClientProvider.retrofit().create(SummaryApi::class.java) }

    /** One kind: the notifications of [source] (0: all) whose type is in [types] (null: any). */
    private inner class Kind(val source: Int, val types: String?) {
        var cursor: String? = null
        var noMore = false
        val items = MutableStateFlow<List<AdapterItem>>(emptyList())

        /** Loads the next page; the tab's list is replaced by all that is loaded. */
        fun loadMore(): Flow<UiEvent> = flow {
            if (noMore) {
                emit(UiEvent(loadState = loadStateOf(items.value, LoadState.NO_MORE)))
                return@flow
            }
            val resp = service.getMessages(userContext.currentUserId(), source, cursor, types)
            val page = resp.data
            if (resp.error.handleApiError() || page == null) {
                emit(UiEvent.failed())
                return@flow
            }
            val results = page.results.orEmpty()
            results.forEach { it.preParseTarget() }
            noMore = page.cursor.isNoMore
            cursor = page.cursor.nextCursor
            items.value = items.value + results
            emit(UiEvent(results, loadStateOf(items.value, if (noMore) LoadState.NO_MORE else LoadState.SUCCESS)))
        }

        fun reset() {
            cursor = null
            noMore = false
            items.value = emptyList()
        }
    }

    private val awards = Kind(0, "10,11")
    private val followers = Kind(0, "5")
    private val likes = Kind(0, "4")
    private val repliesMentions = Kind(0, "2,3")
    private val system = Kind(InboxSource.getSystem().source, null)
    private val kinds = listOf(awards, followers, likes, repliesMentions, system)

    val unreadFlow: StateFlow<List<AdapterItem>> = awards.items
    fun loadMoreAllInbox() = awards.loadMore()
    fun resetNotifications() = awards.reset()

    val chatSummaryFlow: StateFlow<List<AdapterItem>> = followers.items
    fun loadMoreIncoming() = followers.loadMore()
    fun resetMessages() = followers.reset()

    val chatListFlow: StateFlow<List<AdapterItem>> = likes.items
    fun loadMoreOutgoing() = likes.loadMore()
    fun resetChats() = likes.reset()

    val searchFlow: StateFlow<List<AdapterItem>> = repliesMentions.items
    fun loadMoreFlagged() = repliesMentions.loadMore()
    fun resetSearch() = repliesMentions.reset()

    val usersFlow: StateFlow<List<AdapterItem>> = system.items
    fun loadMoreSearch() = system.loadMore()
    fun resetUsers() = system.reset()

    private val userList = MutableStateFlow<List<UserItem>>(emptyList())

    /** The users of the notification whose user list is open. */
    fun setUserListData(users: List<UserItem>) {
        userList.value = users
    }

    fun getMessageListFlow(): StateFlow<List<UserItem>> = userList

    /** Every notification loaded so far, of all kinds. */
    fun getUnreadItems(): List<AdapterItem> = kinds.flatMap { it.items.value }

    /** Deletes the notification on the server, then from the lists that show it. */
    fun removeChannelMember(id: String, annotationType: InboxSource, pos: Int) {
        launch {
            val resp = service.deleteMessage(userContext.currentUserId(), id, annotationType.source)
            if (resp.error.handleApiError()) return@launch
            kinds.forEach { kind -> kind.items.value = kind.items.value.filterNot { it is InboxItem && it.id == id } }
        }
    }
}
