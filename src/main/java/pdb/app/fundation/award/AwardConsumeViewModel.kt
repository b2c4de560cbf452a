/*
 * Loads the awards that can be given for a post, analysis, user or group chat, keeps the chosen
 * award and group recipient, and sends the award. All screen data lives in one state flow, and
 * every change is a copied state written through updateState. grantAward fills the pages and
 * flags, selectAward and selectUser adjust the choice, and sendAwardMessage sends it. A group send
 * reads pickedGroupUser from the state, so selectUser or grantAward's targetUser must set it
 * first, or the send fails.
 */
package pdb.app.fundation.award

import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.repo.award.Award
import pdb.app.repo.award.AwardID
import pdb.app.repo.award.SendAwardBody
import pdb.app.repo.user.BasicUser
import pdb.app.repo.user.UserItem
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardGroup
import unnamed.AwardSentEvent
import unnamed.AwardsConsumeState
import unnamed.ContentType
import unnamed.EventBus
import unnamed.LoadState
import unnamed.appContext
import unnamed.getSourceAwardListFlow
import unnamed.handleApiError
import unnamed.loadStateFor
import unnamed.showError
import unnamed.trackEvent

class AwardConsumeViewModel : BaseViewModel() {
    /**
     * Lazy, so the API client is built on first use, not when the view model is created.
     */
    private val awardAPI: AwardApi by lazy { createAwardApi() }

    /**
     * Starts as LOADING with no pages, so the screen shows loading before grantAward runs.
     */
    private val state = MutableStateFlow<AwardsConsumeState?>(
        AwardsConsumeState(
            awardsPager = emptyList(),
            loadState = LoadState.LOADING
        )
    )

    internal val uiState: StateFlow<AwardsConsumeState?> = state

    private fun createAwardApi(): AwardApi {
        val client = ApiClientProvider.get()
        return client.create(AwardApi::class.java)
    }

    /**
     * If the state is ever null the lambda is skipped and the state stays null; otherwise each
     * change replaces the whole value with a copy.
     */
    private fun updateState(v: AwardsConsumeState.() -> AwardsConsumeState) {
        state.value = (state.value?.v())
    }

    fun selectAward(award: Award) {
        updateState {
            copy(selectedAward = award)
        }
    }

    fun selectUser(userItem: UserItem) {
        updateState {
            // Choosing a recipient also sets SUCCESS, which ends the NONE state a group chat with
            // no recipient is left in.
            copy(pickedGroupUser = userItem, loadState = LoadState.SUCCESS)
        }
    }

    fun grantAward(
        source: ContentType,
        sourceId: String,
        name: String,
        groupId: String? = null,
        awards: List<Award>? = null,
        targetUser: BasicUser? = null,
        toTopDiff: Int? = null,
    ) {
        launch {
            // A group with already known awards needs no request
            if (!groupId.isNullOrEmpty() && !awards.isNullOrEmpty()) {
                // The given awards are used as they are, and targetUser becomes the picked user
                // even when it is null.
                updateState { updateAwards(awards, targetUser, name, sourceId, groupId) }
            } else {
                // A group chat asks for its award list by group id; every other source asks by
                // sourceId.
                val listSourceId = if (!groupId.isNullOrEmpty()) groupId else sourceId
                // onStart shows loading before the request and catch turns a failed flow into
                // ERROR. collectLatest drops the handling of an older list when a newer one
                // arrives.
                awardAPI.getSourceAwardListFlow(source.text, listSourceId)
                    .onStart { updateState { setLoading() } }
                    .catch { updateState { setError() } }
                    .collectLatest { awards ->

                        updateState {
                            // Awards are paged in groups of 8, for example 20 awards give pages of
                            // 8, 8 and 4. An award already selected is kept over the first of the
                            // new list.
                            copy(
                                awardsPager = awards.chunked(8).map { AwardGroup(it) },
                                loadState = loadStateFor(
                                    awards,
                                    if (!groupId.isNullOrEmpty()) {
                                        // In a group chat with no recipient yet, NONE is passed to
                                        // loadStateFor so the screen can wait for selectUser.
                                        if (pickedGroupUser == null && targetUser == null) {
                                            LoadState.NONE
                                        } else {
                                            LoadState.SUCCESS
                                        }
                                    } else {
                                        LoadState.SUCCESS
                                    }
                                ),
                                selectedAward = selectedAward ?: awards.firstOrNull(),
                                name = name,
                                awardUserId = if (source == ContentType.USER &&
                                    !UserContext.isCurrentUser(
                                        sourceId
                                    )
                                ) {
                                    // Set only when the source is another user's profile; the
                                    // current user's own profile and all other sources give null.
                                    sourceId
                                } else {
                                    null
                                },
                                showPickGroupUser = !groupId.isNullOrEmpty() && sourceId.isEmpty(),
                                pickedGroupUser = targetUser ?: pickedGroupUser,
                                showAwardBoost = (toTopDiff ?: 0) > 0,
                                boostSourceText = when (source) {
                                    // Only posts and analyses get a boost label; other sources get
                                    // an empty text.
                                    ContentType.POST -> appContext().getString(R.string.common_Post)
                                    ContentType.ANALYSIS -> appContext().getString(R.string.analysis)
                                    else -> ""
                                },
                                boostBasePoint = toTopDiff ?: 0
                            )
                        }
                    }
            }
        }
    }

    /**
     * Group variant of the state: the user picker is always shown and pickedGroupUser is replaced
     * by targetUser.
     */
    private fun AwardsConsumeState.updateAwards(
        awards: List<Award>,
        targetUser: BasicUser?,
        name: String,
        sourceUserId: String?,
        groupId: String?
    ) = copy(
        awardsPager = awards.chunked(8).map { AwardGroup(it) },
        loadState = loadStateFor(awards, if (targetUser != null) LoadState.SUCCESS else LoadState.NONE),
        selectedAward = selectedAward ?: awards.firstOrNull(),
        name = name,
        awardUserId = sourceUserId,
        groupId = groupId,
        showPickGroupUser = true,
        pickedGroupUser = targetUser
    )

    private fun AwardsConsumeState.setLoading() = copy(loadState = LoadState.LOADING)
    private fun AwardsConsumeState.setError() = copy(loadState = LoadState.ERROR)
    private fun AwardsConsumeState.setSuccess() = copy(loadState = LoadState.SUCCESS)

    /**
     * sendAwardDone carries the award just sent, so the screen can react to a finished send.
     */
    private fun AwardsConsumeState.withAwardSuccess(award: Award) =
        copy(sendAwardDone = award, loadState = LoadState.SUCCESS)

    fun sendAwardMessage(
        award: Award,
        source: ContentType,
        sourceId: String,
        groupId: String?,
        trackScene: String?
    ) {
        launch {
            try {
                // Loading is shown before either kind of request starts.
                updateState { setLoading() }

                if (!groupId.isNullOrEmpty()) {
                    // With no picked recipient this throws, and the catch below shows the error.
                    val userId = this@AwardConsumeViewModel.uiState.value?.pickedGroupUser?.id
                        ?: throw RuntimeException("unknown user to make award")

                    val groupSendResponse =
                        awardAPI.awardGroupUser(groupId, userId, AwardID(award.id))
                    // Tracking and the success state are reached only after this error check.
                    groupSendResponse.error.handleApiError()

                    trackEvent("chatAwardSend") {
                        putString("type", "group_chat")
                    }
                } else {
                    val response = awardAPI.applyAward(
                        SendAwardBody(
                            awardID = award.id,
                            source = source.text,
                            sourceID = sourceId
                        )
                    )
                    response.error.handleApiError()
                    // The event name depends on trackScene: private chats and post actions get
                    // their own events, and any other value, null included, goes into AwardSend's
                    // type field.
                    if (trackScene == "private_chat") {
                        trackEvent("chatAwardSend") {
                            putString("type", "private_chat")
                        }
                    } else if (trackScene == "post_op") {
                        trackEvent("postAwardSend")
                    } else {
                        trackEvent("AwardSend") {
                            putString("type", trackScene)
                        }
                    }
                }
                // Success is set only after the request and tracking are done.
                updateState { withAwardSuccess(award) }
                // The posted award has count 1, so listeners see one award sent no matter how many
                // the award held.
                EventBus.post(
                    AwardSentEvent(
                        award = award.copy(count = 1),
                        sourceType = source,
                        sourceId = sourceId
                    )
                )
            } catch (e: Throwable) {
                e.showError()
                // After a failure the load state goes back to SUCCESS, not ERROR, so the loaded
                // list stays on screen after the error is shown.
                updateState { setSuccess() }
            }
        }
    }
}
