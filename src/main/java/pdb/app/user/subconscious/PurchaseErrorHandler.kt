/*
 * Shows the default error toast for any purchase failure; the collector and the error itself are
 * ignored.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter

class PurchaseErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        ToastPresenter.showDefaultError(AppToast)
    }
}
