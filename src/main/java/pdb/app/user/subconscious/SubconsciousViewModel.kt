package pdb.app.user.subconscious

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pdb.app.common.UserViewModel
import pdb.app.repo.subconscious.FortuneBody
import pdb.app.repo.subconscious.FortuneData
import pdb.app.repo.subconscious.Fortune
import unnamed.AnalyticsTracker
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.LoadState
import unnamed.LoadingState
import unnamed.MainState
import unnamed.PageState
import unnamed.PurchaseState
import unnamed.RequireInfo
import unnamed.ResultState
import unnamed.SubconsciousApi
import unnamed.SubconsciousPagesState
import unnamed.SubconsciousRepository

/**
 * The subconscious screen's model: the questions and the questions left to ask, a question asked
 * and its answer, the feedback on it, and the reward-ad offer when no question is left.
 */
class SubconsciousViewModel : UserViewModel() {
    private val state = MutableLiveData(
        SubconsciousPagesState(MainState(), LoadingState(), ResultState(), PurchaseState())
    )
    val uiState: LiveData<SubconsciousPagesState> = state
    internal val pages get() = state

    /** Where the next page of question cards starts (`LoadQuestionCardsTask`). */
    internal var cursor: String? = null

    private val api get() = ApiClientProvider.retrofit().create(SubconsciousApi::class.java)
    private val repository get() = ApiClientProvider.retrofit().create(SubconsciousRepository::class.java)

    private fun update(block: (SubconsciousPagesState) -> SubconsciousPagesState) {
        state.value = block(state.value!!)
    }

    init {
        // The configs' tip on a given question shows a second after the screen opens, for a while.
        viewModelScope.launch {
            GiftTokenPopupMapper(FortuneConfigFlow(getUserContext().configFlow()).filterNotNull())
                .collectLatest { ShowGiftTokenPopupTimer(this@SubconsciousViewModel)(it) }
        }
    }

    fun hideGiftTokenPopup() = update { it.copy(mainState = it.mainState.copy(giftTokenUserInputPopup = null)) }

    fun setPage(page: PageState) = update { it.copy(page = page) }

    /** Loads the configs, the questions and the questions left, then the fortune [id] (else the current one): an answered one opens on its answer. */
    fun load(id: String? = null) {
        update { it.copy(mainState = it.mainState.copy(loadState = LoadState.LOADING)) }
        viewModelScope.launch {
            runCatching {
                val configs = repository.fetchConfigs().also { ErrorHandling.handleError(it.error) }.data
                val required = configs?.extraRequiredInfo?.takeIf { it.isNotEmpty() }?.let(::RequireInfo)
                val page = api.loadQuestionCards(null).also { ErrorHandling.handleError(it.error) }.data
                val questions = page.result
                cursor = page.cursor.nextCursor
                update {
                    it.copy(
                        subconsciousConfigs = configs,
                        requireInfo = required,
                        mainState = it.mainState.copy(loadState = LoadState.SUCCESS, questions = questions),
                    )
                }
                refreshTokens()
                LoadFortune(id, this@SubconsciousViewModel)(this)
            }.onFailure { e ->
                update { it.copy(mainState = it.mainState.copy(loadState = LoadState.ERROR)) }
                ErrorHandling.showError(e)
            }
        }
    }

    /** Opens [fortune] on its answer, if it has one. */
    fun showFortune(fortune: Fortune) {
        if (fortune.answer != null) update { it.copy(page = PageState.Result, resultState = ResultState(fortune)) }
    }

    /** Reloads the questions left; returns how many were added since the last count. */
    private suspend fun refreshTokens(): Int {
        val tokens = api.fetchTokens(uid()).also { ErrorHandling.handleError(it.error) }.data ?: return 0
        val before = state.value!!.mainState.questionsLeft
        update { it.copy(mainState = it.mainState.copy(tokens = tokens.tokens, giftTokens = tokens.giftTokens)) }
        return tokens.tokens + tokens.giftTokens - before
    }

    private fun uid(): String = getUserContext().userId

    /**
     * Asks [content] (a suggested question's when [questionId] is given). The profile info the
     * configs require comes first, and with no question left the reward-ad offer shows instead.
     */
    fun ask(content: String, questionId: String? = null) {
        val current = state.value!!
        if (content.isBlank()) return
        val user = getUserContext().userInfo.value
        val missing = current.requireInfo?.takeIf { user == null || !it.isFilledIn(user) }
        if (missing != null) {
            update { it.copy(alert = missing) }
            return
        }
        if (current.mainState.questionsLeft <= 0) {
            update { it.copy(showAdAlert = true) }
            return
        }
        AnalyticsTracker.logEvent("fortuneAskClick")
        update { it.copy(page = PageState.Loading, loadingState = LoadingState(content)) }
        viewModelScope.launch {
            runCatching {
                val result = if (questionId != null) api.submitFortuneCall(content, questionId)
                else api.submitFortune(FortuneBody(content.trim()))
                onAnswer(result)
            }.onFailure { e ->
                update { it.copy(page = PageState.Main) }
                ErrorHandling.showError(e)
            }
        }
    }

    private suspend fun onAnswer(result: pdb.app.network.Result<FortuneData>) {
        val fortune = result.data?.fortune
        if (ErrorHandling.handleError(result.error) || fortune == null) {
            update { it.copy(page = PageState.Main) }
            refreshTokens()
            return
        }
        update { it.copy(page = PageState.Result, resultState = ResultState(fortune)) }
        refreshTokens()
    }

    /** Sends the user's like or dislike of the answer shown, once per answer. */
    fun sendFeedback(like: Boolean) {
        val fortune = state.value!!.resultState.fortune ?: return
        if (fortune.feedback.isNotEmpty()) return
        val feedback = if (like) "like" else "dislike"
        update { it.copy(resultState = ResultState(fortune.copy(feedback = feedback))) }
        viewModelScope.launch {
            runCatching {
                val result = if (like) SendLikeFeedbackTask(fortune.id)(api) else SendDislikeFeedbackTask(fortune.id)(api)
                ErrorHandling.handleError(result.error)
            }.onFailure { ErrorHandling.showError(it) }
        }
    }

    /** Leaves the answer for a new question: the fortune starts over on the server. */
    fun askAgain() {
        update { it.copy(page = PageState.Main, resultState = ResultState()) }
        viewModelScope.launch {
            runCatching {
                ErrorHandling.handleError(repository.refreshFortune().error)
                refreshTokens()
            }.onFailure { ErrorHandling.showError(it) }
        }
    }

    fun dismissAdAlert() = update { it.copy(showAdAlert = false) }

    fun hideRequireAlert() = update { it.copy(alert = null) }

    /** A reward ad ended: the questions it gave, if any, show on the purchase page. */
    fun onRewardAdFinished() {
        viewModelScope.launch {
            runCatching {
                val added = refreshTokens()
                if (added > 0) {
                    update { it.copy(page = PageState.Purchased, purchaseState = PurchaseState(added)) }
                }
            }.onFailure { ErrorHandling.showError(it) }
        }
    }
}
