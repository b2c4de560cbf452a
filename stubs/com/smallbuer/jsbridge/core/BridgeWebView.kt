// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): a WebView
// whose pages and native code call each other by handler name. Pages post
// {"handlerName","data","callbackId"} to window.WebViewJavascriptBridgeNative.send; native
// answers and calls reach the page through window.WebViewJavascriptBridge._handleMessageFromNative.
package com.smallbuer.jsbridge.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WebView(context, attrs, defStyleAttr) {

    private val handlers = HashMap<String, BridgeHandler>()
    private val callbacks = HashMap<String, OnBridgeCallback>()
    private var nextCallbackId = 0
    private var loadListener: OnWebLoadListener? = null
    private var fileChooserCallback: ((FileChooserCall) -> Boolean)? = null
    private var loadError = false
    private val main = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(NativeBridge(), "WebViewJavascriptBridgeNative")
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loadError = false
                loadListener?.onLoadStart()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                if (!loadError) loadListener?.onSuccess()
                loadListener?.onPageFinished(url.orEmpty())
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    loadError = true
                    loadListener?.onLoadError()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                loadListener?.onUrlOverride(url)
                return true
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                loadListener?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                loadListener?.onTitleReceived(title.orEmpty())
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                val callback = fileChooserCallback ?: return false
                return callback(FileChooserCall(filePathCallback, fileChooserParams))
            }
        }
    }

    /** True when the main page failed to load since the last page start. */
    fun isLoadError(): Boolean = loadError

    fun setOnWebLoadListener(listener: OnWebLoadListener?) {
        loadListener = listener
    }

    fun setFileChooserCallback(callback: ((FileChooserCall) -> Boolean)?) {
        fileChooserCallback = callback
    }

    /** Registers a native handler that pages call by [name]. */
    fun addHandlerLocal(name: String, handler: BridgeHandler) {
        handlers[name] = handler
    }

    /** Calls the page's handler [handlerName] with [data]; its answer goes to [callback]. */
    fun callHandler(handlerName: String, data: Any?, callback: OnBridgeCallback?) {
        val message = JSONObject().put("handlerName", handlerName).put("data", encode(data))
        if (callback != null) {
            val id = "native_cb_${nextCallbackId++}"
            callbacks[id] = callback
            message.put("callbackId", id)
        }
        dispatchToPage(message)
    }

    private fun encode(data: Any?): String? = when (data) {
        null -> null
        is String -> data
        else -> Gson().toJson(data)
    }

    private fun dispatchToPage(message: JSONObject) {
        val script = "javascript:window.WebViewJavascriptBridge && " +
            "window.WebViewJavascriptBridge._handleMessageFromNative(${JSONObject.quote(message.toString())});"
        main.post { evaluateJavascript(script, null) }
    }

    private inner class NativeBridge {
        @JavascriptInterface
        fun send(json: String?) {
            val message = runCatching { Gson().fromJson(json, JsonObject::class.java) }.getOrNull() ?: return
            val responseId = message.get("responseId")?.takeIf { !it.isJsonNull }?.asString
            val callbackId = message.get("callbackId")?.takeIf { !it.isJsonNull }?.asString
            val data = message.get("data")?.takeIf { !it.isJsonNull }
                ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            main.post {
                if (responseId != null) {
                    callbacks.remove(responseId)?.onCallBack(data)
                    return@post
                }
                val name = message.get("handlerName")?.takeIf { !it.isJsonNull }?.asString ?: return@post
                val handler = handlers[name] ?: return@post
                val responder = callbackId?.let { id ->
                    ResponseCallback { answer ->
                        dispatchToPage(JSONObject().put("responseId", id).put("responseData", encode(answer)))
                    }
                }
                handler.handle(context, data, responder)
            }
        }
    }
}
