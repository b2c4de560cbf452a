/*
 * Holds the screen state for choosing, submitting and deleting a reaction on a profile in one
 * LiveData, and each method replaces that state with a modified copy. loadSummaries must run first
 * because it sets profileId, which the network calls use; loadMore returns early until it is set.
 * selectReaction toggles the chosen key and recomputes percentages as if the user's vote were
 * counted, and submitReaction sends that choice. loadMore pages the user reactions list by cursor,
 * and onCleared sends a changed selection that was never submitted.
 */
package pdb.app.profilebase.profile.reaction

import androidx.lifecycle.MutableLiveData
import unnamed.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserViewModel
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.repo.profile.reaction.ReactionBody
import pdb.app.repo.user.FeelingStatus
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.AuthState
import unnamed.ErrorChannel
import unnamed.EventBus
import unnamed.LoadState
import unnamed.ProfileReactionsChangedEvent
import unnamed.ProfileReactionUiState
import unnamed.ProfileReactionApi
import unnamed.ReactionUpdateRequest
import kotlin.math.floor

class ProfileReactionCreationViewModel : UserViewModel() {

    private var comment: String? = null
    private lateinit var profileId: String
    private val state = MutableLiveData(
        ProfileReactionUiState(
            reactions = emptyList(),
            userReactions = emptyList(),
            loadState = LoadState.LOADING,
            statusChanged = false,
            selectedKey = null
        )
    )
    private var pendingJob: Job? = null
    private var noMore: Boolean = false
    private var cursor: String? = null
    /**
     * Set after a successful submit so onCleared does not send the selection again; also stops
     * onCleared's update from running twice.
     */
    private var cleared = false

    init {
        launch {
            getUserContext().userFlow().filterNotNull().map { it.relationshipStatus?.id }
                .distinctUntilChanged()
                .collect {
                    // Only changes of the relationship status id reach here, because of
                    // distinctUntilChanged; the flag is true when that id differs from the banner
                    // status.
                    state.value = state.value?.copy(
                        statusChanged = it != FeelingStatus.bannerStatus().status
                    )
                }
        }
    }

    fun selectReaction(reaction: ProfileReactionIcon) {
        val currentSelectState = state.value

        val currentSelect = currentSelectState?.selectedKey == reaction.key
        val summaries = currentSelectState?.reactions ?: emptyList()
        val current = summaries.sumOf { it.count }

        // Selecting adds the user's vote to the total, while deselecting keeps the raw sum.
        // Example: counts 3 and 1, selecting the second gives a denominator of 5 and percentages
        // 60 and 40; deselecting it gives a denominator of 4 and percentages 75 and 25.
        val denominator = current + if (currentSelect) 0 else 1
        state.value = currentSelectState?.copy(
            reactions = summaries.map {
                // A count rises by one only when selecting and the key matches the tapped
                // reaction.
                val countCurrent = it.count + if (!currentSelect) if (reaction.key == it.profileReaction.key) 1 else 0 else 0
                it.copy(percentage = floor(countCurrent.toFloat() / denominator * 100).toInt())
            },
            selectedKey = if (currentSelect) null else reaction.key
        )
    }

    fun submitReaction(content: String, onSuccess: () -> Unit) {
        launch {
            try {
                // With no reactions or no selection this returns quietly, and submitState is left
                // unchanged.
                val reactions = state.value?.reactions ?: return@launch
                val selected = reactions.firstOrNull {
                    it.profileReaction.key == state.value?.selectedKey
                } ?: return@launch

                state.value = state.value?.copy(submitState = LoadState.LOADING)
                val response = AuthState.request(ProfileReactionApi::class.java) {
                    it.submitReaction(
                        profileId, ReactionBody(
                            reaction = selected.profileReaction.key,
                            comment = content
                        )
                    )
                }
                // If this throws, the catch reports the error and resets submitState.
                ErrorChannel.throwIfHandled(response.error)
                AnalyticsTracker.track(if (content.trim().isNotEmpty()) "profileReactionCommentShare" else "profileReactionNoCommentShare")
                // Set before onSuccess so onCleared sees the selection as already sent.
                cleared = true
                onSuccess()
                EventBus.post(ProfileReactionsChangedEvent(profileId))
            } catch (e: Throwable) {
                ErrorChannel.reportException(e)
                // Only failure resets submitState; after success it stays LOADING.
                state.value = state.value?.copy(submitState = LoadState.NONE)
            }
        }
    }

    fun deleteReaction(id: String) {
        launch {
            try {
                val api = AuthState.request(ProfileReactionApi::class.java) {
                    it.deleteReaction(profileId, id)
                }
                ErrorChannel.throwIfHandled(api.error)

                // After the server delete, the entry with the same id is dropped from the local
                // list, and the other entries keep their order.
                state.value = state.value?.let {
                    it.copy(userReactions = it.userReactions.toMutableList().apply {
                        removeIf { reaction -> reaction.id == id }
                    }.toList())
                }
                AppToast.show(R.string.common_succes)
                EventBus.post(ProfileReactionsChangedEvent(profileId))
            } catch (e: Throwable) {
                ErrorChannel.reportException(e)
            }
        }
    }

    /**
     * Returns the mutable LiveData itself, so callers can also write to it.
     */
    fun getState(): MutableLiveData<ProfileReactionUiState> {
        return state
    }

    fun loadSummaries(profileId: String,
                      reactions: ArrayList<ProfileReactionSummary>?,
                      selectedKey: String?,
                      profile: BasicProfile?) {
        this.profileId = profileId

        val currentState = state.value
        // Without passed-in reactions, the configured reaction list is used with zero counts.
        var summaries: List<ProfileReactionSummary> = reactions
            ?: getUserContext().userConfigs().value.profileReactions?.map {
                ProfileReactionSummary(it, 0, 0)
            } ?: emptyList()

        if (!selectedKey.isNullOrEmpty() && summaries.isNotEmpty()) {
            // Uses the same +1 as selectReaction, treating the preselected vote as not yet
            // counted. Example: counts 0 and 0 with the first selected give a denominator of 1 and
            // percentages 100 and 0.
            val denominator = summaries.sumOf { it.count } + 1
            summaries = summaries.map {
                val percent = if (selectedKey == it.profileReaction.key) it.count + 1 else it.count
                it.copy(percentage = floor(percent.toFloat() / denominator * 100).toInt())
            }
        }

        state.value = currentState?.copy(
            reactions = summaries, selectedKey = selectedKey, profile = profile
        )
    }

    fun loadMore(forceRetry: Boolean) {
        val currentState = state.value
        // After an error, automatic calls do nothing until a call passes forceRetry.
        if (!forceRetry && currentState?.loadState == LoadState.ERROR) return
        if (noMore) return
        // Prevents overlapping page requests that would reuse the same cursor.
        if (pendingJob?.isActive == true) return
        if (!::profileId.isInitialized) return
        pendingJob = launch {
            state.value = state.value?.copy(loadState = LoadState.LOADING)
            try {
                val response = AuthState.request(ProfileReactionApi::class.java) {
                    it.listReactions(profileId, cursor)
                }
                // A null data field makes the !! throw, which the catch turns into the ERROR state
                // without advancing the cursor.
                cursor = response.data!!.cursor.nextCursor
                noMore = response.data!!.cursor.isNoMore

                val items = response.data!!.results ?: emptyList()
                state.value = state.value?.let {
                    it.copy(
                        userReactions = it.userReactions + items,
                        loadState = LoadState.SUCCESS
                    )
                }
            } catch (e: Throwable) {
                state.value = state.value?.copy(loadState = LoadState.ERROR)
            }
        }
    }

    override fun onCleared() {
        if (!cleared) {
            cleared = true
            val currentState = state.value ?: return
            // Nothing is sent when the current key equals the key of the summary flagged as
            // selected; this includes the case where both are null.
            if (currentState.selectedKey == currentState.reactions.firstOrNull { it.selected == true }?.profileReaction?.key) {
                return
            }
            // Sends the changed selection when it was not submitted.
            runCatching {
                // runCatching swallows any exception thrown by the submit call.
                getUserContext().userUpdater().submit(
                    ReactionUpdateRequest(
                        profileId = profileId,
                        reaction = currentState.selectedKey ?: return,
                        message = comment ?: "",
                    )
                )
            }
        }
        super.onCleared()
    }

    /**
     * Only onCleared reads this, while submitReaction uses its own content argument.
     */
    fun setComment(text: String) {
        comment = text
    }
}
