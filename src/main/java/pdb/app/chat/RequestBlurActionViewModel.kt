/*
 * Drives the blur-unlock prompt for a chat. requestBlur publishes a RequestBlurActionState through
 * blurStateFlow, then refreshes user configs and keeps the ad option in step with them. unlockCid
 * sends the unlock request and reports its progress through adActionLoadState. requestBlur has to
 * run first, because every later update copies an existing non-null state.
 */
package pdb.app.chat

import androidx.lifecycle.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.common.UserViewModel
import pdb.app.repo.coin.CIDBody
import pdb.app.wording.R
import unnamed.AdSessionManager
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AppPreferences.INSTANCE as AppPreferences
import unnamed.ChatManager
import unnamed.CoinService
import unnamed.ErrorHandling
import unnamed.LoadState
import unnamed.RequestBlurActionState
import kotlinx.coroutines.Dispatchers

class RequestBlurActionViewModel : UserViewModel() {
    /**
     * Null until requestBlur runs. Until then, setBlurActionState and the config collector leave
     * it null because they update through ?.copy.
     */
    private val blurState = MutableStateFlow<RequestBlurActionState?>(null)
    val blurStateFlow: StateFlow<RequestBlurActionState?> = blurState

    fun requestBlur(cid: String) {
        // The ad action is enabled by the server flag or by the debug-ad preference. A null flag
        // counts as off.
        blurState.value = RequestBlurActionState(
            icon = pdb.app.billing.R.drawable.premuim_reveal_all_chat,
            title = AppContext.get().getString(R.string.chat_unlock_blur_request_title),
            subtitle = AppContext.get().getString(R.string.chat_unlock_blur_request_subtitle),
            enableAdAction = userContext.userConfigs.value.allowCoinAdsCallbackBlurredChannels == true || AppPreferences.isDebugAd(),
            enablePremAction = AdSessionManager.canShowPremium(),
        )

        // Forces a config refresh so that the collector below receives the latest
        // allowCoinAdsCallbackBlurredChannels.
        launch { userContext.refreshConfigs(true) }

        launch {
            // collectLatest reapplies the flag on every config emission, the current one included.
            // A refresh that turns the flag off disables the ad action unless debug ads are on.
            userContext.userConfigs.map {
                it.allowCoinAdsCallbackBlurredChannels
            }.collectLatest { enableAd ->
                blurState.value = blurState.value?.copy(enableAdAction = enableAd == true || AppPreferences.isDebugAd())
            }
        }
    }

    fun unlockCid(cid: String) {
        launch {
            setBlurActionState(LoadState.LOADING)

            try {
                // Any exception from the request or from handleApiError lands in the catch, which
                // shows it and sets ERROR without touching pendingChannels.
                withContext(Dispatchers.IO) {
                    val coinService = ApiClientProvider.retrofit().create(CoinService::class.java)

                    val response = coinService.requestUnlock(
                        CIDBody(cid = cid)
                    )

                    ErrorHandling.handleApiError(response.error)
                }

                // Copies the set before adding cid so the StateFlow receives a new, unequal value
                // and emits it.
                ChatManager.pendingChannels.value = ChatManager.pendingChannels.value.toMutableSet().also { it.add(cid) }

                // Keeps the LOADING state visible for one second before RESET.
                delay(1000)
            } catch (t: Throwable) {
                ErrorHandling.showUnhandledError(t)
                setBlurActionState(LoadState.ERROR)
                return@launch
            }

            ChatManager.pendingChannels.value = ChatManager.pendingChannels.value.toMutableSet().also { it.add(cid) }

            setBlurActionState(LoadState.RESET)
        }
    }

    /**
     * Has no effect while blurState is still null.
     */
    fun setBlurActionState(loadState: LoadState) {
        blurState.value = blurState.value?.copy(adActionLoadState = loadState)
    }
}
