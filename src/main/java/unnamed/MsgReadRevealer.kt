/*
 * Reveals whether a message was read by calling checkMessageRead through AuthState.request, then
 * reports success through onSuccess. On a first attempt that fails with code E40648, it stores a
 * RechargeEvent and opens the recharge screen. When a matching event later reaches consumeEvent,
 * the pending event is cleared and the check is retried with isCoincide set. A retry that fails
 * with code E40646 opens the coin purchase screen instead. Every failure is tracked and logged,
 * and onSuccess is not called.
 */
package unnamed

import unnamed.CoinFeature as RechargeScene

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.im.api.IMAPI

class MsgReadRevealer(
    private val scope: CoroutineScope,
    private val onSuccess: (String?) -> Unit
) {
    // Evento de recarga pendiente; se consume cuando vuelve a llegar el mismo evento.
    private var pendingEvent: RechargeEvent? = null

    fun setPendingEvent(event: RechargeEvent) {
        pendingEvent = event
    }

    /**
     * Returns true only when msgId, sceneKey and messageType all equal those of the pending event.
     */
    fun consumeEvent(event: RechargeEvent): Boolean {
        // With nothing pending, no event matches.
        if (event.msgId != pendingEvent?.msgId) return false
        if (event.sceneKey != pendingEvent?.sceneKey) return false
        if (event.messageType != pendingEvent?.messageType) return false
        // Cleared before launching, so a repeated event cannot start a second retry.
        pendingEvent = null
        scope.launch { revealMsgRead(event.msgId, true, event.messageType) }
        return true
    }

    suspend fun revealMsgRead(msgId: String, isCoincide: Boolean, messageType: String) {
        try {
            val result = AuthState.request(IMAPI::class.java) { api ->
                api.checkMessageRead(msgId)
            }
            val error = result.error
            if (error.code == "E40648" && !isCoincide) {
                // Stored so that the event returning from the recharge flow can be matched in
                // consumeEvent.
                pendingEvent = RechargeEvent(RechargeScene.ChatRead.key, msgId, messageType)
                Router.showRechargeCoin(
                    RechargeScene.ChatRead.key,
                    msgId,
                    messageType,
                    UserContext.isVip() == false
                )
                // Throwing sends control to the catch block, so the failure is tracked and
                // onSuccess is skipped.
                error.throwAsException()
            } else if (error.code == "E40646" && isCoincide) {
                Router.showBuyCoins()
                error.throwAsException()
            } else {
                error.handleApiError()
            }
        } catch (ex: Throwable) {
            AnalyticsTracker.track("doRevealMsgReadError") {
                trackRevealError(msgId, this)
            }
            ex.logError()
            return
        }
        AnalyticsTracker.track("doRevealMsgReadSuccess") {
            trackRevealSuccess(msgId, this)
        }
        onSuccess(msgId)
    }

    private fun trackRevealSuccess(msgId: String?, bundle: Bundle) {
        bundle.putString("msgId", msgId)
    }

    private fun trackRevealError(msgId: String?, bundle: Bundle) {
        bundle.putString("msgId", msgId)
    }
}
