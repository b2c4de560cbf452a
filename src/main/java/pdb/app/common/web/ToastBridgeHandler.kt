/*
 * Answers a page's bridge call by sending back a reply that carries a newly generated id, then
 * shows the data the page sent as a toast.
 */
package pdb.app.common.web

import android.content.Context
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import com.smallbuer.jsbridge.core.ResponseCallback
import com.smallbuer.jsbridge.core.BridgeHandler
import unnamed.IdGenerator

class ToastBridgeHandler : BridgeHandler() {
    override fun handle(context: Context?, data: String?, function: ResponseCallback?) {
        function?.send("Call from native "+IdGenerator.newId())
        AppToast.show(data.orEmpty())
    }
}
