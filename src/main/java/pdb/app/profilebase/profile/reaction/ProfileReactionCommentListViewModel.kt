/*
 * Loads the reactions posted on one profile page by page and runs actions on one chosen reaction.
 * bind stores the profile id and any comments the caller already holds, seeds the LiveData state
 * and requests the first page. Later loadPage calls append pages by following the server cursor
 * until it reports no more. setReaction picks the reaction that reply, deleteReaction and
 * blockUser act on; each of those returns at once when nothing is chosen and reports failures
 * through showError.
 */
package pdb.app.profilebase.profile.reaction

import androidx.lifecycle.MutableLiveData
import unnamed.launch
import kotlinx.coroutines.Job
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.toast.showSuccess
import pdb.app.common.UserViewModel
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.CommentBody
import pdb.app.repo.profile.reaction.ProfileUserReaction
import pdb.app.repo.user.UserId
import pdb.app.wording.R
import unnamed.AuthState.request
import unnamed.CommentsState
import unnamed.EventBus
import unnamed.LoadState
import unnamed.ProfileReactionApi
import unnamed.ProfileReactionsChangedEvent
import unnamed.UserApi
import unnamed.showError
import unnamed.throwIfError
import unnamed.track
import unnamed.AppContext

class ProfileReactionCommentListViewModel : UserViewModel() {
    private var currentReaction: ProfileUserReaction? = null

    val reaction: ProfileUserReaction? get() = currentReaction
    private lateinit var profileId: String
    private var profile: BasicProfile? = null
    private var comments: List<ProfileUserReaction>? = null
    private var job: Job? = null
    /**
     * Every update copies the current value, so fields an update does not name keep their values.
     */
    val state = MutableLiveData(
        CommentsState(emptyList(), 0, LoadState.LOADING, null)
    )
    private var noMore: Boolean = false
    /**
     * Both come from the last page's cursor; nextCursor is null for the first request.
     */
    private var nextCursor: String? = null

    fun bind(
        profileId: String,
        profile: BasicProfile?,
        comments: List<ProfileUserReaction>?
    ) {
        this.comments = comments
        this.profileId = profileId
        this.profile = profile
        // State is seeded only when a profile is given; isNecessaryWriting is what isSelf reports
        // for the author of the first handed-over comment.
        if (profile != null) {
            state.value = state.value?.copy(
                profile = profile,
                comments = comments ?: emptyList(),
                isNecessaryWriting = getUserContext().isSelf(comments?.firstOrNull()?.user?.id),
            )
        }
        loadPage()
    }

    fun loadPage(index: Int? = null) {
        if (job?.isActive == true) return
        // Returns without loading after the cursor reported no more pages, or before bind has set
        // profileId.
        if (noMore) return
        if (!::profileId.isInitialized) return

        launch {
            state.value = state.value?.copy(listState = LoadState.LOADING)
            try {
                val result = request(ProfileReactionApi::class.java) {
                    it.listReactions(profileId, nextCursor)
                }
                // A null data field makes these lines throw, and the catch below turns that into
                // LoadState.ERROR.
                nextCursor = result.data!!.cursor.nextCursor
                noMore = result.data!!.cursor.isNoMore
                val newComments = result.data!!.results ?: emptyList()
                // Skip comments that were already handed over in bind()
                val filteredComments = comments?.let {
                    // Example: bind handed over ids A and B and the page returns B and C, so only
                    // C is appended.
                    newComments.filter { item -> !it.any { it.id == item.id } }
                } ?: newComments

                state.value = state.value?.let {
                    it.copy(
                        comments = it.comments + filteredComments,
                        currentPosition = index ?: it.currentPosition,
                        listState = if (noMore) LoadState.NO_MORE else LoadState.SUCCESS,
                    )
                }
            } catch (e: Throwable) {
                state.value = state.value?.copy(listState = LoadState.ERROR)
            }
        }
    }

    fun setReaction(reaction: ProfileUserReaction) {
        currentReaction = reaction
        state.value = state.value?.copy(
            isNecessaryWriting = getUserContext().isSelf(reaction.user?.id)
        )
    }

    fun reply(content: String) {
        // Only a toast follows success; the list in state is left unchanged.
        val reaction = currentReaction ?: return
        launch {
            runCatching {
                val result = request(ProfileReactionApi::class.java) {
                    it.replyReaction(profileId, reaction.id, CommentBody(content))
                }
                result.error.throwIfError()
                track("profileOtherReactionReply")
                AppToast.show(R.string.profile_reply_sent_title)
            }.onFailure { it.showError() }
        }
    }

    fun deleteReaction() {
        val reaction = currentReaction ?: return
        launch {
            runCatching {
                val result = request(ProfileReactionApi::class.java) {
                    it.deleteReaction(profileId, reaction.id)
                }
                result.error.throwIfError()
                // Removes the deleted reaction from the local list by id instead of reloading,
                // then posts the event so other listeners for this profileId can refresh.
                state.value = state.value?.let { value ->
                    value.copy(
                        comments = value.comments.toMutableList().filter { it.id != reaction.id }
                    )
                }
                EventBus.post(ProfileReactionsChangedEvent(profileId))
                AppToast.showSuccess(AppContext.get().getString(R.string.common_succes))
            }.onFailure { it.showError() }
        }
    }

    fun blockUser() {
        // Targets the author of the chosen reaction and returns when either one is null; the
        // request carries the signed-in user's id and the author's id.
        val user = currentReaction?.user ?: return
        launch {
            runCatching {
                val result = request(UserApi::class.java) {
                    it.blockUser(getUserContext().userId(), UserId(user.id))
                }
                result.error.throwIfError()
                AppToast.show(R.string.common_succes)
            }.onFailure { it.showError() }
        }
    }
}
