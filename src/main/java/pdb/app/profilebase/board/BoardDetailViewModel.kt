/*
 * Loads a board's detail, whether the user can post there, and its share link, and keeps the
 * board's join state in step with join events from the EventBus. Each coroutine started for a
 * board is recorded in jobs. The next loadBoard cancels them all before starting its own, so work
 * for a previous board stops feeding this model's state.
 */
package pdb.app.profilebase.board

import unnamed.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.repo.post.CanMakePostData
import unnamed.AppComponent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.ShareLinkApi
import unnamed.handleApiError

class BoardDetailViewModel : BaseBoardViewModel(
    fillAds = true
) {
    val detailFlow = repository.dataFlow

    /**
     * Starts as a "cannot post" value with empty text and stays so until a cache entry for the
     * board arrives.
     */
    private val canMakePostState = MutableStateFlow(CanMakePostData(false, "", false, false))
    private val canMakePostFlow: StateFlow<CanMakePostData> = canMakePostState
    private var shareLink: String? = null
    fun getCanMakePostFlow(): StateFlow<CanMakePostData> {
        return canMakePostFlow
    }

    fun getShareLink(): String? {
        return shareLink
    }

    private val jobs = mutableListOf<Job>()

    private fun loadShareLink(subcategoryId: String) {
        // Cleared before fetching so a link from a previously loaded board is not returned while
        // the new one loads.
        shareLink = null
        addJob(launch {
            val apiResponse = AppComponent.retrofit().create(ShareLinkApi::class.java).fetchShareLinks(ContentType.BOARD.text,
                subcategoryId)
            // shareLink stays null when no link is
            // found.
            if (apiResponse.data?.found == true) {
                shareLink = apiResponse.data?.link()
            }
        })
    }

    fun loadBoard(id: String) {
        super.loadBoard(id, "new2")
        // Cancels the previous board's loads, its share-link fetch and its event subscription.
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
        addJob(launch { repository.loadBoard(id) })
        addJob(launch {
            // Only join events whose boardId equals this board's id update the join state.
            EventBus.subscribe { busEvent ->
                if (busEvent is JoinBoardBusEvent && id == busEvent.boardId) {
                    repository.updateJoinState(busEvent.state)
                }
            }
        })
        addJob(launch {
            val response = repository.fetchCacheEntry(id)
            // Proceeds only when handleApiError returns false, with its toast suppressed; a null
            // data then leaves the current state unchanged through return@launch.
            if (!response.error.handleApiError(showToast = false)) {
                canMakePostState.value = response.data ?: return@launch
            }
        })

        // Uses the inherited boardId rather than the id parameter.
        loadShareLink(boardId)
    }

    /**
     * Any job passed in here is also cancelled on the next loadBoard.
     */
    fun addJob(job: Job) {
        jobs.add(job)
    }
}
