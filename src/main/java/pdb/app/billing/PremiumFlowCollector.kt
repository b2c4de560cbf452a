/*
 * Flow body that requests subscriptions from PremiumApi, passes any result error to the error
 * handler, then emits the result data.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthState
import unnamed.ErrorHandling

internal class PremiumFlowCollector : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val it = AuthState.request(PremiumApi::class.java) { api -> api.subscriptions() }
        ErrorHandling.handleResultError(it.error)
        collector.emit(it.data)
    }
}
