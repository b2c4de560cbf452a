/*
 * Flow error handler that shows the app's default error toast, ignoring the throwable's type and
 * message, and emits nothing.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter

internal class ToastErrorHandler : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        ToastPresenter.showDefaultError(AppToast.Companion)
    }
}
