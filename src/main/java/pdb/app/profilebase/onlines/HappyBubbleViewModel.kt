/*
 * Sends a happy bubble through the bubble API. When the reply carries error code E40649, it saves
 * the bubble, opens the coin recharge screen and later sends the bubble again with coin use
 * allowed. The EventBus observer started in init and sendBubble share pendingBubble. The random
 * request id given to the recharge screen is how a later recharge event is matched back to the
 * saved bubble.
 */
package pdb.app.profilebase.onlines

import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserViewModel
import pdb.app.repo.BubbleMessage
import pdb.app.repo.common.HappyBubble
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.BubbleApi
import unnamed.CoinRechargedEvent
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.PendingBubble
import unnamed.CoinFeature as RechargeScene
import java.util.UUID

abstract class HappyBubbleViewModel : UserViewModel() {
    private val apiService: BubbleApi by lazy { ApiClientProvider.client().create(BubbleApi::class.java) }

    /**
     * Holds at most one waiting bubble. A second E40649 replaces it, so only the newest request id
     * can trigger a resend.
     */
    private var pendingBubble: PendingBubble? = null

    init {
        launch {
            // Resend the pending bubble once the matching recharge has completed
            EventBus.observe { event ->
                if (event !is CoinRechargedEvent) return@observe
                val bubble = pendingBubble
                // Recharges started for an older request id are ignored, so an earlier bubble is
                // never resent by mistake.
                if (event.id != bubble?.requestId) return@observe
                if (event.type != RechargeScene.Bubble.key) return@observe
                pendingBubble?.let {
                    sendBubble(it.bubble, it.message, true)
                }
                // Cleared after the resend, so a repeated event with the same id sends nothing.
                pendingBubble = null
            }
        }
    }

    fun sendBubble(happyBubble: HappyBubble, message: String, allowConsumeCoins: Boolean = false) {
        launch {
            val result = withContext(Dispatchers.IO) {
                apiService.sendMessage(BubbleMessage(happyBubble.filter, message, allowConsumeCoins))
            }
            if (result.error.code == "E40649") {
                // Keep the bubble and ask for a coin recharge; it is sent again after the recharge
                pendingBubble = PendingBubble(UUID.randomUUID().toString(), happyBubble, message)
                // The same id is later compared against CoinRechargedEvent.id in the observer
                // above.
                Router.showRechargeCoin(RechargeScene.Bubble.key, pendingBubble!!.requestId)
                ErrorHandling.handleApiError(result.error, false, false)
            } else {
                ErrorHandling.handleApiError(result.error, true, false)
            }
            // Shown only when the server took the bubble.
            if (!ErrorHandling.hasErrorCode(result.error)) AppToast.show(R.string.happy_bubbles_all_sent_toast)
        }.invokeOnCompletion { e ->
            if (e != null) {
                ErrorHandling.showError(e)
            }
        }
    }
}
