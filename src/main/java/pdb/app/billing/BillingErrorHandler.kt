/*
 * Flow error handler that logs the throwable under the "Billing" tag and records a
 * "billingClientError" analytics event without emitting.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AnalyticsTracker
import unnamed.ErrorHandling

internal class BillingErrorHandler : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        ErrorHandling.logError(e, "Billing")
        AnalyticsTracker.logEvent("billingClientError")
    }
}
