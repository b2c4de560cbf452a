/*
 * Holds the paging state for the award center's three lists: ranking, received and sent.
 * loadAwardCenter always builds the received pager. It builds the ranking and sent pagers only for
 * the current user, and then rebuilds ranking and received whenever an AwardSentEvent targets that
 * user. A second coroutine merges the headline that ReceivedPagingSource writes into receivedTitle
 * into whichever received state is current. Each exposed state stays null until its pager is
 * built.
 */
package pdb.app.user.award

import unnamed.launch
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.award.SentAward
import unnamed.AwardRankingItem
import unnamed.AwardRankingState
import unnamed.AwardReceivedItem
import unnamed.AwardReceivedState
import unnamed.AwardSentEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.SentState

class UserAwardCenterViewModel : UserViewModel() {
    private val rankingState = MutableStateFlow<AwardRankingState?>(null)
    val rankingFlow: StateFlow<AwardRankingState?> = rankingState
    private val receivedState = MutableStateFlow<AwardReceivedState?>(null)
    val receivedFlow: StateFlow<AwardReceivedState?> = receivedState
    private val sentState = MutableStateFlow<SentState?>(null)
    val sentFlow: StateFlow<SentState?> = sentState
    /**
     * Written by ReceivedPagingSource during loads, and read by the combine in loadAwardCenter.
     */
    internal val receivedTitle = MutableStateFlow<AnnotatedString?>(null)

    private fun createRankingSource(userId: String): PagingSource<String, AwardRankingItem> {
        return RankingPagingSource(userId)
    }

    private fun createReceivedSource(userId: String): PagingSource<String, AwardReceivedItem> {
        // Passes this view model so the source can publish the received headline into
        // receivedTitle.
        return ReceivedPagingSource(userId, this)
    }

    private fun createSentSource(userId: String): PagingSource<String, SentAward> {
        return SentPagingSource(userId)
    }

    fun loadAwardCenter(userId: String, username: String?) {
        initReceivedState(userId, username)
        if (UserContext.isCurrentUser(userId)) {
            initRanking(userId)
            initSentState(userId)
            launch {
                EventBus.collect {
                    // Only events sent to this same user as USER content count; the sent list is
                    // not rebuilt here.
                    if (it is AwardSentEvent && it.sourceType == ContentType.USER && it.sourceId == userId) {
                        initRanking(userId)
                        initReceivedState(userId, username)
                    }
                }
            }
        }
        // Copy the received-awards headline into the received state once both are available
        launch {
            // Copies the latest headline into every received state, including rebuilt ones.
            combine(receivedState.filterNotNull(), receivedTitle.filterNotNull()) { state, title ->
                Pair(state, title)
            }.collectLatest { pair ->
                if (pair.first.description != pair.second) {
                    // Writing receivedState sets off combine again, but after the copy the
                    // description equals the title, so this check stops the write from repeating.
                    receivedState.value = pair.first.copy(description = pair.second)
                }
            }
        }
    }

    private fun initRanking(userId: String) {
        // Pages hold 10 items, and the next page is requested once the reader is within 15 items
        // of the end, which is more than a page ahead.
        val pager = Pager(PagingConfig(10, prefetchDistance = 15)) {
            createRankingSource(userId)
        }
        rankingState.value = AwardRankingState(
            rankingUserPager = pager,
            meState = AwardRankingItem(user = UserContext.current().userFlow().value!!)
        )
    }

    private fun initReceivedState(userId: String, username: String?) {
        launch {
            val res = Pager(PagingConfig(10)) {
                createReceivedSource(userId)
            }
            // The combine collector in loadAwardCenter then copies the latest headline into this
            // new state if it differs.
            receivedState.value = AwardReceivedState(
                receivedAwardPager = res,
                targetUserName = username
            )
        }
    }

    private fun initSentState(userId: String) {
        launch {
            val res = Pager(PagingConfig(10)) {
                createSentSource(userId)
            }
            sentState.value = SentState(
                pager = res
            )
        }
    }
}
