/*
 * Holds one user's page settings for a screen and keeps them in step with the server and a local
 * response cache. setUserId must be called first: it stores the id that loadStatus and
 * updateStatus read, shows any cached status, and then replaces it with the server copy. Each
 * update helper copies the current status, changes one flag and passes both copies to
 * updateStatus. updateStatus shows the change at once, sends it, and rolls it back on failure.
 * statusFlow carries the page status, while loadingFlow and savingFlow report only the progress of
 * loadStatus and updateStatus.
 */
package pdb.app.user.pdbpage

import unnamed.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.common.Cache
import pdb.app.base.toast.SoundVibratorHelper
import pdb.app.common.UserViewModel
import pdb.app.repo.pdbpage.PDBPageStatus
import unnamed.ApiClientProvider
import unnamed.ChangePDBPageEvent
import unnamed.EventBus
import unnamed.Logger
import unnamed.PageApi
import unnamed.PageLoadEvent
import unnamed.ResultState2 as ResultState
import unnamed.handleApiError
import unnamed.noneStateOf
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue
import unnamed.showError
import unnamed.throwIfHandled

class PDBPageIntroduceViewModel : UserViewModel() {

    /**
     * Built on first use, so creating the view model does not create the API client.
     */
    private val apiService = lazy { createApiService() }
    /**
     * Stays null until setUserId runs. Before then, loadStatus and updateStatus fail in
     * requireNotNull, and their catch blocks turn that failure into error states.
     */
    private var userId: String? = null

    // 操作结果.
    private val statusMutable = MutableStateFlow<ResultState<PDBPageStatus>>(ResultState.noneStateOf())
    private val loadingMutable = MutableStateFlow<ResultState<Boolean>>(ResultState.noneStateOf())
    private val savingMutable = MutableStateFlow<ResultState<Boolean>>(ResultState.noneStateOf())

    // 操作结果流.
    val statusFlow: StateFlow<ResultState<PDBPageStatus>> = statusMutable
    val loadingFlow: StateFlow<ResultState<Boolean>> = loadingMutable
    val savingFlow: StateFlow<ResultState<Boolean>> = savingMutable

    private fun getApiService(): PageApi = apiService.value

    /**
     * Despite the name, this calls deletePageVotes for the current user; an error is toasted and
     * thrown. It does not touch statusFlow.
     */
    suspend fun fetchStatus() {
        getApiService()
            .deletePageVotes(userContext.userId())
            .error
            .throwIfHandled()
    }

    fun loadStatus() {
        launch {
            try {
                loadingMutable.setLoadingState()
                val result = getApiService()
                    .postPageStatus(requireNotNull(userId))
                // When handleApiError returns true, the load ends with only loadingFlow marked as
                // failed. statusFlow keeps whatever it showed before.
                if (result.error.handleApiError()) {
                    loadingMutable.setErrorState()
                    return@launch
                }
                loadingMutable.setSuccessValue(true)
                // The load event is posted before statusFlow and the cache receive the new data,
                // so listeners may react while the previous status is still shown.
                EventBus.post(PageLoadEvent(requireNotNull(userId)))
                // 更新状态.
                statusMutable.setSuccessValue(requireNotNull(result.data))
                cacheStatus(requireNotNull(userId), requireNotNull(result.data))
            } catch (error: Throwable) {
                loadingMutable.setErrorState()
                // 记录到日志.
                Logger.error(TAG, error)
            }
        }
    }

    // 第一个参数为当前状态的副本, 保存失败时用于恢复.
    fun updateAllowComment(allow: Boolean) {
        // Does nothing until a status has reached statusFlow, either from the cache or from the
        // server.
        val status = statusFlow.value.value ?: return
        updateStatus(status.copy(), status.copy(pdbCommentAccess = allow, updateCheckWithAnim = true))
    }

    private suspend fun cacheStatus(userId: String, status: PDBPageStatus) {
        // The key includes the user id, so each user has a separate entry. setUserId reads the
        // same key back.
        Cache.save(status, Cache.Type.RESPONSE, "PDBPageStatus_$userId")
    }

    /**
     * The new status is shown before the request is sent. currentStatus is restored if
     * handleApiError reports an error or anything throws. The cache is written and savingFlow set
     * to true only after the server accepts the change.
     */
    fun updateStatus(currentStatus: PDBPageStatus, updatedStatus: PDBPageStatus) {
        launch {
            try {
                SoundVibratorHelper.playTick()
                // 立刻反映到界面.
                statusMutable.setSuccessValue(updatedStatus)
                // 正在保存用户的信息
                savingMutable.setLoadingState()
                val result = getApiService()
                    .updatePageStatus(requireNotNull(userId), updatedStatus)
                if (result.error.handleApiError()) {
                    // 恢复状态
                    statusMutable.setSuccessValue(currentStatus)
                    savingMutable.setErrorState()
                    return@launch
                }
                // 当 PDB 模式发生改变时, 发送事件.
                if (currentStatus.pdbPageStatus != updatedStatus.pdbPageStatus) {
                    EventBus.post(ChangePDBPageEvent(requireNotNull(userId), updatedStatus.pdbPageStatus))
                }
                cacheStatus(requireNotNull(userId), updatedStatus)
                savingMutable.setSuccessValue(true)
            } catch (error: Throwable) {
                // 任意错误, 则将状态恢复正常.
                statusMutable.setSuccessValue(currentStatus)
                // 设置错误状态.
                savingMutable.setErrorState()
                error.showError()
                // 记录到日志.
                Logger.error(TAG, error)
            }
        }
    }

    fun updateShowInSearch(show: Boolean) {
        val status = statusFlow.value.value ?: return
        updateStatus(status.copy(), status.copy(pdbPublicAccess = show, updateCheckWithAnim = true))
    }

    fun updateAllowVote(allow: Boolean) {
        val status = statusFlow.value.value ?: return
        updateStatus(status.copy(), status.copy(pdbAllowVoting = allow, updateCheckWithAnim = true))
    }

    fun updatePdbPageStatus(enabled: Boolean) {
        val status = statusFlow.value.value ?: return
        updateStatus(status.copy(), status.copy(pdbPageStatus = enabled, updateCheckWithAnim = true))
    }

    /**
     * A cached status, if one is found, is shown as a success right away, and the server result
     * then replaces it. On failure statusFlow ends in an error state, even if the cached value was
     * shown first.
     */
    fun setUserId(userId: String) {
        this.userId = userId
        launch {
            try {
                // 正在加载用户的信息.
                statusMutable.setLoadingState()
                // 将缓存的信息展示出来.
                Cache.loadFromCache<PDBPageStatus>(
                    Cache.Type.RESPONSE,
                    "PDBPageStatus_$userId",
                    withLRU = true
                )?.run {
                    statusMutable.setSuccessValue(this)
                }
                // 重新获取状态.
                val result = getApiService()
                    .getPageStatus(userId)
                if (result.error.handleApiError()) {
                    statusMutable.setErrorState()
                    return@launch
                }
                statusMutable.setSuccessValue(requireNotNull(result.data))
                // 更新缓存
                cacheStatus(userId, requireNotNull(result.data))
            } catch (error: Throwable) {
                statusMutable.setErrorState()
                // 记录到日志.
                Logger.error(TAG, error)
            }
        }
    }

    private companion object {

        /**
         * Called once per view model, through the lazy apiService field.
         */
        private fun createApiService(): PageApi =
            ApiClientProvider.retrofit.create(PageApi::class.java)
    }
}
