/*
 * Wires a BridgeWebView to a StateLayout and to a single JavaScript bridge handler registered as
 * "PDBHybrid". bindWebView shows the loading state, sets the retry and file-chooser hooks, and
 * installs a load listener that moves the layout between LOADING, NONE and ERROR. It then loads
 * the URL and registers the handler. Each message from the page is parsed from JSON into a
 * JSBridgeMessage inside a coroutine on the given lifecycle, then dispatched by its type string to
 * native actions such as sharing, toasts, dialogs, vibration, routing and analytics. Unknown types
 * go to extraHandler, and some types answer the page through its responder.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.smallbuer.jsbridge.core.BridgeHandler
import com.smallbuer.jsbridge.core.BridgeWebView
import com.smallbuer.jsbridge.core.OnWebLoadListener
import com.smallbuer.jsbridge.core.ResponseCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.launch
import pdb.app.base.R.dimen
import pdb.app.base.R.drawable
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.SoundVibratorHelper
import pdb.app.base.toast.ToastPresenter
import pdb.app.base.ui.BaseActivity
import pdb.app.base.wigets.StateLayout
import pdb.app.base.web.AlertButton
import pdb.app.base.web.JSBridgeMessage
import pdb.app.base.web.ShareContent
import pdb.app.base.web.WebUIConfig
import pdb.app.wording.R.string
import unnamed.AppContext as MyApp

// Reported to web pages through "pdb_get_device_info".
var buildNo: Int = 0

/**
 * Sent alongside buildNo in the device-info reply; it holds whatever value was last assigned
 * before the page asks.
 */
var buildVersion: String = ""

fun bindWebView(
    lifecycle: Lifecycle,
    bridgeWebView: BridgeWebView,
    stateLayout: StateLayout,
    url: String,
    xDeviceId: String,
    onStart: (() -> Unit)? = null,
    onProgress: ((Int) -> Unit)? = null,
    onTitle: ((String) -> Unit)? = null,
    uiConfigCallback: ((WebUIConfig) -> Unit)? = null,
    saveBase64Image: ((Base64Image) -> Unit)? = null,
    shareContent: ((ShareContent) -> Boolean)? = null,
    onError: (() -> Unit)? = null,
    extraHandler: ((message: JSBridgeMessage) -> Unit)? = null
) {
    stateLayout.changeState(LoadState.LOADING)
    // Retry always reloads the url passed in here, not whatever page the view has moved on to.
    stateLayout.onErrorRetryClick = {
        bridgeWebView.loadUrl(url)
    }
    // The Boolean result tells the view whether a chooser was started: false when the context's
    // activity is not a FileChooserHost, or when launching throws, in which case a default error
    // toast is shown.
    bridgeWebView.setFileChooserCallback { call ->
        val activity = bridgeWebView.context.findActivity()
        if (activity is FileChooserHost) {
            activity.setFileChooserCall(call)
            runCatching { call.launch(activity) }
                .onFailure { ToastPresenter.showDefaultError(AppToast) }
                .isSuccess
        } else {
            false
        }
    }

    bridgeWebView.setOnWebLoadListener(object : OnWebLoadListener {
        override fun onProgressChanged(progress: Int) {
            onProgress?.invoke(progress)
            // Once the view reports a load error, progress no longer changes the layout. Otherwise
            // progress 40 shows LOADING, and 100 clears it to NONE unless the layout is already in
            // ERROR.
            if (!bridgeWebView.isLoadError()) {
                if (progress < 100) {
                    stateLayout.changeState(LoadState.LOADING)
                } else if (stateLayout.currentState != LoadState.ERROR) {
                    stateLayout.changeState(LoadState.NONE)
                    onError?.invoke()
                }
            }
        }

        override fun onSuccess() {
            stateLayout.changeState(LoadState.NONE)
        }

        override fun onLoadStart() {
            onStart?.invoke()
        }

        override fun onLoadError() {
            stateLayout.changeState(LoadState.ERROR)
            onError?.invoke()
        }

        override fun onUrlOverride(url: String) {
            stateLayout.changeState(LoadState.LOADING)
            Router.tryRoute(url, false, true, false)
            onError?.invoke()
        }

        override fun onTitleReceived(title: String) {
            onTitle?.invoke(title)
            onError?.invoke()
        }

        override fun onPageFinished(url: String) {
        }

    })

    bridgeWebView.loadUrl(url)
    // The handler ignores null data. Every other message is handled in its own coroutine on the
    // lifecycle's scope, where each return@launch ends only that message.
    bridgeWebView.addHandlerLocal("PDBHybrid", object : BridgeHandler() {
        override fun handle(context: Context?, data: String?, responder: ResponseCallback?) {
            data ?: return
            lifecycle.coroutineScope.launch {
                val bridgeMessage =
                    GsonProvider.gson.fromJson(data, JSBridgeMessage::class.java)
                when (bridgeMessage.type) {
                    "share_content" -> {
                        // All three fields must be present strings; if any is missing, nothing is
                        // shared. The caller's shareContent callback takes precedence over
                        // ShareHelper.
                        val contentType =
                            bridgeMessage.getPayload("type") as String? ?: return@launch
                        val shareTitle =
                            bridgeMessage.getPayload("title") as String? ?: return@launch
                        val contentText =
                            bridgeMessage.getPayload("content") as String? ?: return@launch
                        val content = ShareContent(
                            type = contentType, title = shareTitle, content = contentText
                        )
                        if (shareContent != null) {
                            shareContent(content)
                        } else {
                            ShareHelper.share(
                                bridgeWebView.context, content.content, content.title
                            )
                        }
                    }

                    "pdb_dialog" -> {
                        val contentType =
                            bridgeMessage.getPayload("type") as String? ?: return@launch
                        // "loading" shows a blocking alert with the page's text, or the localized
                        // loading string if none is given; "dismiss" closes it. Any other type, or
                        // a top activity that is not a BaseActivity, does nothing.
                        if (contentType == "loading") {
                            val contentText = bridgeMessage.getPayload("content") as String?
                                ?: MyApp.context.getString(string.loading)
                            val activity = ActivityHolder.getTopActivity() as? BaseActivity
                            activity?.showBlockAlert(contentText)
                        } else if (contentType == "dismiss") {
                            val activity = ActivityHolder.getTopActivity() as? BaseActivity
                            activity?.dismissLoadingDialog()
                        }
                    }

                    "pdb_vibrate" -> {
                        val timings = bridgeMessage.payload ?: return@launch
                        val data = timings["timings"] ?: return@launch
                        val mapData = data as? List<*> ?: return@launch
                        // Each timing is read as a Number and truncated to a Long, so 120.7
                        // becomes 120.
                        val longArrayOfSpeed = mapData.map { (it as Number).toDouble().toLong() }
                            .toLongArray()
                        SoundVibratorHelper.vibrate(longArrayOfSpeed)
                    }

                    "pdb_get_device_info" -> {
                        responder ?: return@launch
                        val proto = "AppLangCode"
                        // A language stored under "AppLangCode" wins over the current system
                        // language; the nav bar height falls back to 0 when the top activity is
                        // not a BaseActivity.
                        val exportedModifiedValue =
                            MmkvStore.store.value.getString(proto, null) ?: getCurrentLanguage()
                        val activity = ActivityHolder.getTopActivity() as? BaseActivity
                        val navHeight = activity?.navBarHeight?.value ?: 0
                        responder.send(
                            JSBridgeMessage(
                                type = "pdb_device_info", payload = mapOf(
                                    "deviceId" to xDeviceId,
                                    "language" to exportedModifiedValue,
                                    "statusBarHeight" to Insets2.getStatusBarHeight(),
                                    "navBarHeight" to navHeight,
                                    "appTopBarHeight" to MyApp.context.resources.getDimensionPixelSize(
                                        dimen.toolbar_height
                                    ),
                                    "buildNo" to buildNo,
                                    "buildVersion" to buildVersion,
                                )
                            )
                        )
                    }

                    "send_track_event" -> {
                        val eventName =
                            bridgeMessage.getPayload("name") as String? ?: return@launch
                        // Params are cast to a string map without a check; each entry becomes a
                        // string extra in the bundle, and a missing params map logs the event with
                        // an empty bundle.
                        @Suppress("UNCHECKED_CAST")
                        val params = bridgeMessage.getPayload("params") as Map<String, String>?
                        val firebaseAnalytics = Firebase.analytics
                        val bundle = Bundle()
                        params?.forEach { key, value ->
                            bundle.putString(key, value)
                        }
                        firebaseAnalytics.logEvent(eventName, bundle)
                    }

                    "pdb_web_config" -> {
                        // Without a uiConfigCallback the message is ignored. Each flag is true
                        // only when the payload holds true, so an absent or null flag reads as
                        // false.
                        uiConfigCallback?.let {
                            val disableShare =
                                bridgeMessage.getPayload<Boolean>("disableShare") == true
                            val disableHeader =
                                bridgeMessage.getPayload<Boolean>("disableHeader") == true
                            val disableFooter =
                                bridgeMessage.getPayload<Boolean>("disableFooter") == true
                            val disableTitle =
                                bridgeMessage.getPayload<Boolean>("disableTitle") == true
                            val immersionBar =
                                bridgeMessage.getPayload<Boolean>("immersionBar") == true
                            it(
                                WebUIConfig(
                                    disableShare,
                                    disableHeader,
                                    disableFooter,
                                    disableTitle,
                                    immersionBar
                                )
                            )
                        }
                    }

                    "pdb_alert" -> {
                        val payload = bridgeMessage.payload ?: return@launch
                        val dialogContext = context ?: return@launch
                        // A title is required, while content and buttons are optional. Each
                        // button's string id and text default to empty when they are not strings.
                        val title = payload["title"] as? String ?: return@launch
                        val contentText = payload["content"] as? String
                        val rawButtons = payload["buttons"] as? List<*>
                        val buttons = rawButtons?.map { item ->
                            val map = item as Map<*, *>
                            AlertButton(
                                id = (map["id"] as? String).orEmpty(),
                                text = (map["text"] as? String).orEmpty()
                            )
                        }
                        // Dialog buttons get the hash of their string id as an Int id.
                        // onAlertButtonClick reverses this by matching the clicked view's id
                        // against the same hash, so two ids with equal hashes resolve to the first
                        // one.
                        val dialogButtons = buttons?.map {
                            CommonDialog.DialogButton(
                                id = it.id.hashCode(),
                                text = it.text
                            )
                        }.orEmpty()
                        CommonDialog(
                            context = dialogContext,
                            title = title,
                            content = contentText,
                            buttonListener = View.OnClickListener { v ->
                                onAlertButtonClick(responder, bridgeMessage, buttons, v)
                            }
                        ).setButtons(
                            dialogButtons,
                            dialogButtons.size <= 2
                        ).show()
                    }

                    "pdb_route" -> {
                        val routerUrl = bridgeMessage.payload?.get("routerUrl") as? String
                        if (routerUrl != null) {
                            Router.tryRoute(routerUrl)
                        }
                    }

                    "pdb_toast" -> {
                        // All fields are optional and read without a type check for "type". A
                        // non-string title or content counts as absent.
                        val title = bridgeMessage.payload?.get("title") as? String
                        val contentText = bridgeMessage.payload?.get("content") as? String
                        val toastType = bridgeMessage.payload?.get("type")
                        val jumpUrl = bridgeMessage.payload?.get("jumpUrl") as? String
                        // The title is preferred; content becomes the title when there is none,
                        // and the toast is dropped if both are missing.
                        val message = title ?: contentText ?: return@launch
                        val toast = AppToast.builder()
                        toast.setTitle(message)
                        // Content is shown separately only when it differs from the toast's title.
                        // For example, title "Done" with content "Saved" shows both, while a null
                        // title with content "Saved" shows only "Saved" as the title.
                        toast.setContent(if (contentText != message) contentText else null)
                        // Types other than the three listed leave the toast without an icon.
                        when (toastType) {
                            "success" -> toast.setIcon(drawable.ic_done)
                            "error" -> toast.setIcon(drawable.ic_error)
                            "warning" -> toast.setIcon(drawable.ic_warning)
                        }
                        if (jumpUrl != null) {
                            toast.setJumpUrl(jumpUrl)
                        }
                        toast.show()
                    }

                    "save_image_to_album" -> {
                        val base64 = bridgeMessage.getPayload("base64") as String?
                        val mineType = bridgeMessage.getPayload("mineType") as String?
                        if (saveBase64Image != null) {
                            if (mineType == null || base64 == null) {
                                return@launch
                            }
                            saveBase64Image(
                                Base64Image(
                                    mineType = mineType, base64 = base64
                                )
                            )
                            // The reply uses the page's own callback action type if it gave one,
                            // with an empty payload.
                            responder?.send(
                                JSBridgeMessage(
                                    type = bridgeMessage.callback?.actionType
                                        ?: "save_image_to_album_callback",
                                    payload = null
                                )
                            )
                        }
                    }

                    else -> {
                        extraHandler?.invoke(bridgeMessage)
                    }
                }
            }
        }
    })
}

/**
 * Replies to the page with the clicked button's string id. It sends nothing when the page supplied
 * no responder.
 */
private fun onAlertButtonClick(
    responder: ResponseCallback?,
    bridgeMessage: JSBridgeMessage,
    buttons: List<AlertButton>?,
    v: View
) {
    responder ?: return
    val actionType = bridgeMessage.callback?.actionType ?: "pdb_alert_confirm"
    // An id of "" is sent when no button's hash matches the clicked view's id.
    val buttonId = buttons?.firstOrNull { it.id.hashCode() == v.id }?.id ?: ""
    val payload = mapOf("buttonId" to buttonId)
    responder.send(JSBridgeMessage(type = actionType, payload = payload))
}

/**
 * Stops any load in progress, then reloads the view's current URL; when the view has no URL, it is
 * only stopped.
 */
fun WebView.reloadPage() {
    stopLoading()
    url?.let {
        loadUrl(it)
    }
}
