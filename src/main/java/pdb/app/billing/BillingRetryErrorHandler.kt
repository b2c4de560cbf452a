/*
 * Flow error handler that only reports the throwable through the error-handling helper and emits
 * nothing downstream.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorHandling

internal class BillingRetryErrorHandler : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        ErrorHandling.reportError(e)
    }
}
