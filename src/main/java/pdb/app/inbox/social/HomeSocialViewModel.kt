/*
 * Keeps LiveData for a home social screen: badge counts, a notify count, visitor cover images, a
 * feeling status and the IM connection state. Construction starts three coroutines: one copies
 * badge updates, one maps each visitor emission into status and cover values, and one creates a
 * chat client with retries and follows its connection state. observeData must be called with a
 * lifecycle owner to keep the notify count updated. Two coroutines write visitorUnread, and each
 * copies only its own field so the other's value stays.
 */
package pdb.app.inbox.social

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.getstream.chat.android.models.ConnectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.user.FeelingStatus
import unnamed.Logger
import unnamed.ChatManager
import unnamed.defaultCoverUrl

class HomeSocialViewModel: UserViewModel() {
    data class VisitorUnread(val unread: Int = 0, val users: List<String> = emptyList())

    private val unreadCount = MutableLiveData(0)
    val unreadCountData: LiveData<Int> = unreadCount

    private val relationshipStatus = MutableLiveData<String?>(null)
    val relationshipStatusData: LiveData<String?> = relationshipStatus

    private val notifyCount = MutableLiveData(0)
    val notifyCountData: LiveData<Int> = notifyCount

    /**
     * Despite its name, this holds the IM client's latest ConnectionState, and stays null until
     * the first state arrives.
     */
    private val coverUrl = MutableLiveData<ConnectionState?>(null)
    val coverUrlData: LiveData<ConnectionState?> = coverUrl

    private val feelingStatus = MutableLiveData<Int>(FeelingStatus.ofStatusZero().status)
    val feelingStatusData: LiveData<Int> = feelingStatus

    private val visitorUnread = MutableLiveData(VisitorUnread())
    val visitorUnreadData: LiveData<VisitorUnread> = visitorUnread

    fun observeData(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the owner drops below RESUMED and relaunched on the next
            // resume, so the summary is loaded again on each resume.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                userContext.inboxSummaryModel().loadSummary()
                    .map { it.allNotify() }
                    .onEach { notifyCount.value = it }
                    .collect()
            }
        }
    }

    init {
        launch {
            // Only react to badges below "UserCoin" or on the "visitor" node
            UserContext.instance().badges().collectUpdates({
                // For a null node both safe-call comparisons are false, so the update is skipped.
                it?.parent?.key == "UserCoin" || it?.key == "visitor"
            }) {
                unreadCount.value = it.badgeOf("UserCoin")
                // copy keeps the users list set by the visitor coroutine; if the value were null
                // it would stay null.
                visitorUnread.value = visitorUnread.value?.copy(unread = it.badgeOf("visitor"))
            }
        }

        // 處理頭貼
        launch {
            // Equal consecutive visitors are skipped, and values that arrive while the collector
            // is busy are dropped except the newest.
            UserContext.instance().visitorFlow()
                .distinctUntilChanged()
                .conflate()
                .collectLatest {
                    feelingStatus.value = it.relationshipStatus?.id ?: FeelingStatus.ofStatusZero().status
                    // relationshipStatus receives the visitor's cover URL, or defaultCoverUrl()
                    // when there is none.
                    relationshipStatus.value = it.coverUrl() ?: defaultCoverUrl()

                    // A missing visitStatus or latestVisits gives an empty list, and visits whose
                    // user has no cover are dropped.
                    visitorUnread.value = visitorUnread.value?.copy(users =
                        it.visitStatus
                            ?.latestVisits
                            ?.mapNotNull {
                                it.user.coverUrl()
                            }.orEmpty()
                    )
                }
        }

        var imConnectJob: Job? = null

        launch {
            flow {
                // If creating the client throws, retryWhen restarts this flow after a 3 second
                // delay.
                emit(ChatManager.initClientDefault())
            }
                // Retry every 3 seconds for as long as this scope is active
                .retryWhen { cause, attempt -> delay(3000); this@launch.isActive }
                .transformLatest { client ->
                    emitAll(client.clientState.connectionState)
                }
                .collectLatest { client ->
                    Logger.d { "IM connectionState $client" }

                    coverUrl.value = client

                    if (client == ConnectionState.Offline) {
                        // A null job counts as inactive, so the first Offline starts a job, and a
                        // second Offline while it still runs is ignored.
                        if (imConnectJob?.isActive != true) {
                            // This runs in the view model's scope, so it is not cancelled when
                            // collectLatest moves on to the next state.
                            imConnectJob = this@HomeSocialViewModel.launch {
                                // The job ends after the first emission, which lets a later
                                // Offline start a new one.
                                ChatManager.observeConnectionFlow().first()
                            }
                        }
                    }
                }
        }
    }
}
