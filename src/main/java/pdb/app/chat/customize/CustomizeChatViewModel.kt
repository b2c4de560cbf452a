/*
 * Loads the user's chat bubble styles, lets them pick or reset one, and mirrors each step into a
 * single observable UI state. startObserving must run first: it creates one ChatBubbleManager
 * whose style map flows into uiState, then fetches the selected id and style list and hands each
 * style to that manager. Selecting or resetting sends the chosen id to IMAPI, then updates uiState
 * and the shared user info. Every state change copies the current uiState value, so fields set by
 * one path survive the others.
 */
package pdb.app.chat.customize

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launch
import pdb.app.common.UserViewModel
import pdb.app.im.api.IMAPI
import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import unnamed.ChatBubbleManager
import unnamed.CustomizeChatUiState
import unnamed.LoadState
import unnamed.NinePatchResult
import unnamed.handleApiError
import unnamed.AuthState.withApi

class CustomizeChatViewModel : UserViewModel() {
    /**
     * 聊天气泡
     */
    private var styleRepository: ChatBubbleManager? = null

    /**
     * 页面的状态
     */
    val uiState = MutableLiveData(CustomizeChatUiState())

    /**
     * 改变外观状态
     * @param style 气泡样式表
     */
    private fun applyStyleMap(style: Map<String, NinePatchResult>) {
        uiState.value = uiState.value?.copy(styleMap = style)
    }

    /**
     * 结束加载，有错误时显示错误
     * @param e 错误
     */
    private fun showError(e: Throwable?) {
        // A null completion cause means success, so the state becomes SUCCESS; any throwable gives
        // ERROR.
        uiState.value = uiState.value?.copy(
            loadState = if (e != null) LoadState.ERROR else LoadState.SUCCESS
        )
    }

    /**
     * 结束加载
     * @param e 错误
     */
    private fun dismissLoading(e: Throwable?) {
        // The state becomes NONE whether or not the request failed.
        uiState.value = uiState.value?.copy(
            loadState = LoadState.NONE
        )
    }

    /**
     * 开始观察
     * @param context 上下文
     * @param owner 生命周期持有者
     */
    fun startObserving(context: Context, owner: LifecycleOwner) {
        // 开始观察气泡
        if (styleRepository == null) {
            // The null check keeps one manager and one observer across repeated calls, while each
            // call still refetches below.
            styleRepository = ChatBubbleManager(context, owner)
            styleRepository!!.liveData.observe(owner) {
                applyStyleMap(it)
            }
        }
        launch {
            uiState.value = uiState.value?.copy(loadState = LoadState.LOADING)
            // 获取已选气泡
            val data = withApi(IMAPI::class.java) {
                val res = it.getCustomizeChat()
                handleApiError(res.error)
                res
            }.data!!
            val selectedStyleId = data.selectedChatBubbleStyleID
            val styles = data.chatBubbleStyles
            // 缓存并传递气泡
            for (style in styles) {
                // Every returned style reaches the manager before the list is published in
                // uiState.
                styleRepository?.cacheBubbleStyle(style)
            }
            // 保存气泡列表
            uiState.value = uiState.value?.copy(
                selectedStyleId = selectedStyleId,
                chatBubbleStyles = styles,
                loadState = LoadState.SUCCESS
            )
        }.invokeOnCompletion {
            showError(it)
        }
    }

    /**
     * 选择聊天气泡
     * @param chatBubbleStyle 气泡样式
     */
    fun selectChatBubbleStyle(chatBubbleStyle: ChatBubbleStyle) {
        launch {
            uiState.value = uiState.value?.copy(loadState = LoadState.LOADING)
            withApi(IMAPI::class.java) {
                val res =
                    it.updateCustomizeChat(IMAPI.CustomChatUpdateBody(null, chatBubbleStyle.id))
                handleApiError(res.error)
                res
            }
            // This runs only if the update call above returned without throwing, so a failed
            // request leaves the old selection.
            uiState.value = uiState.value?.copy(selectedStyleId = chatBubbleStyle.id)
            // 修改数据流
            userContext.updateUserInfo { it.withBubbleStyle(chatBubbleStyle) }
        }.invokeOnCompletion { dismissLoading(it) }
    }

    /**
     * 更新数据
     * @param style 新的气泡样式
     */
    private fun UserInfo.withBubbleStyle(style: ChatBubbleStyle): UserInfo =
        copy(chatBubbleStyle = style)

    /**
     * 重制聊天气泡
     */
    fun resetChatBubble() {
        launch {
            uiState.value = uiState.value?.copy(loadState = LoadState.LOADING)
            withApi(IMAPI::class.java) {
                // Reset sends the id "0", and the same id is stored locally below while the user's
                // bubble style is cleared to null.
                val res = it.updateCustomizeChat(IMAPI.CustomChatUpdateBody(null, "0"))
                handleApiError(res.error)
                res
            }
            uiState.value = uiState.value?.copy(selectedStyleId = "0")
            // 修改数据流
            userContext.updateUserInfo { it.resetBubbleStyle() }
        }.invokeOnCompletion { dismissLoading(it) }
    }

    /**
     * 重置用户信息
     */
    private fun UserInfo.resetBubbleStyle(): UserInfo =
        copy(chatBubbleStyle = null)
}
