/*
 * Keeps one OkHttp web socket open, fetching a server URL and token from WsApi before each
 * connection and reconnecting with a growing delay after the socket closes or fails. connect
 * starts the first attempt through reconnectSocket. The listener then records the live socket,
 * sets the connected flag and hands parsed messages to messageCallback. drainQueue sends strings
 * waiting in messageQueue while connected. Coroutines run in scope, which destroy cancels; once
 * destroyed, connect and reconnectSocket return at once.
 */
package pdb.app.network.ws

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.GsonProvider
import unnamed.Logger
import unnamed.MainDispatchers
import unnamed.WsApi

class WebSocketClient : LifecycleOwner {
    companion object {
        private val httpClient by lazy { createHttpClient() }
        /**
         * Built once, on first use, and shared by every instance; it pings the server every 20
         * seconds.
         */
        private fun createHttpClient() = OkHttpClient.Builder()
            .pingInterval(20, TimeUnit.SECONDS)
            .build()
        val instance: OkHttpClient get() = httpClient
    }

    private val api by lazy { createApi() }
    private fun createApi(): WsApi {
        return ApiClientProvider.instance.retrofit().create(WsApi::class.java)
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private val logTag = "PDBWS"
    /**
     * Set true in onOpen and false on closing, closed or failure; drainQueue sends only while it
     * is true.
     */
    private val connected = AtomicBoolean(false)
    private val messageQueue = LinkedList<String>()
    val scope: CoroutineScope = SocketScope()
    private class SocketScope: CoroutineScope{
        // The SupervisorJob keeps one failing coroutine from cancelling the others launched in
        // this scope.
        override val coroutineContext: CoroutineContext =
            CoroutineName("PDBWebSocket") + SupervisorJob() + Dispatchers.Main.immediate + MainDispatchers.context()
    }
    /**
     * Set only by destroy, and never reset.
     */
    private var closed = false
    private var socket: WebSocket? = null
    private var reconnectAttempts: Int = 0
    private var reconnectJob: Job? = null

    private var sessionId: String? = null
    var messageCallback: ((String, WSMessage) -> Unit)? = null
    var connectedCallback: ((WebSocketClient) -> Unit)? = null

    /**
     * Returns early while a reconnect job is still active, so repeated close or failure callbacks
     * start only one loop. Clearing socket first makes later callbacks from the old socket fail
     * the identity checks in onClosing and onClosed.
     */
    private fun reconnectSocket() {
        if (closed) return
        if (reconnectJob?.isActive == true) return
        var preSocket = socket
        socket = null
        reconnectJob = scope.launch(Dispatchers.Default) {
            runCatching {
                preSocket?.cancel()
                preSocket?.close(1000, "try reconnect")
                preSocket = null
            }.onFailure { ErrorHandling.logError(it, logTag) }
            // Repeats until a token is fetched. A thrown exception or an error code counts as a
            // failure and waits reconnectAttempts × 5 s, capped at 120 s. The third failure waits
            // 15 s, and the 24th and later wait 120 s.
            while (isActive) {
                val data = kotlin.runCatching {
                    api.fetchToken().takeUnless { ErrorHandling.hasErrorCode(it.error) }
                }.getOrNull()?.data
                if (data == null) {
                    Logger.instance.info(logTag, "reconnect socket ${++reconnectAttempts} times")
                    if (reconnectAttempts > 0) {
                        // back off linearly, capped at two minutes
                        val reconnectDelay = minOf(reconnectAttempts * 5000L, 120000L)
                        delay(reconnectDelay)
                    }
                    continue
                }
                val request = Request.Builder()
                    .url(data.server)
                    .addHeader("Authorization", data.token)
                    .build()
                // newWebSocket returns without waiting for the handshake. Storing the socket here
                // lets its close callbacks pass the identity check even before onOpen.
                socket = instance.newWebSocket(request, listener)
                break
            }
        }
    }

    private val listener = object : WebSocketListener() {
        private fun openMessage(response: Response) =
            "WS onOpen ${runCatching { response.body?.string() }.getOrNull()}"

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            socket = webSocket
            connected.set(true)
            // Resets the backoff, so the next failed fetch waits 5 s again.
            scope.launch { reconnectAttempts = 0 }
            Logger.instance.warn(logTag) { openMessage(response) }

            scope.launch { connectedCallback?.invoke(this@WebSocketClient) }
            // Runs after connected is set, so strings queued while offline are sent now.
            drainQueue()
        }

        private fun textMessageText(s: String) = "WS onMessage $s"

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Logger.instance.debug(logTag){ textMessageText(text) }
            scope.launch {
                // The JSON is parsed off the main thread, and sessionId keeps the id of the latest
                // message. The callback then runs on the scope's own dispatcher.
                val message = withContext(Dispatchers.IO) {
                    val msg = GsonProvider.gson().fromJson(text, WSMessage::class.java)
                    sessionId = msg.id
                    msg
                }
                messageCallback?.invoke(text, message)
            }
        }

        private fun binaryMessageText(string: ByteString) =
            "WS onMessage $string"

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Logger.instance.debug(logTag){ binaryMessageText(bytes) }
        }

        private fun closeMessage(code: Int, reason: String) =
            "WS onClose $code $reason"

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            if (webSocket !== socket) return
            connected.set(false)
            Logger.instance.warn(logTag){ closeMessage(code, reason) }
            // Cancelling the pending job first keeps the active-job check in reconnectSocket from
            // skipping the new attempt.
            reconnectJob?.cancel()
            reconnectSocket()
        }

        private fun closingMessage(code: Int, reason: String) =
            "WS onClosing $code  $reason"

        // Both onClosing and onClosed trigger a reconnect only for the current socket; callbacks
        // from a socket that is no longer current are ignored.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            if (webSocket !== socket) return
            connected.set(false)
            Logger.instance.warn(logTag){ closingMessage(code, reason) }
            reconnectJob?.cancel()
            reconnectSocket()
        }

        private fun failureMessage(e1: Throwable, response: Response?) =
            "WS onFailure $e1  ${runCatching { response?.body?.string() }.getOrNull()}"

        // Unlike the close handlers, this does not check that webSocket is the current socket
        // before clearing connected and reconnecting.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            connected.set(false)
            Logger.instance.run {
                //network error
                debug(logTag){ failureMessage(t, response) }
                error(logTag, t)
            }
            reconnectJob.let {
                it?.cancel()
                reconnectSocket()
            }
        }
    }

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * closed is set before the socket is cancelled, so close or failure callbacks that follow do
     * not start a reconnect. Cancelling scope stops any reconnect loop and any drain.
     */
    fun destroy() {
        closed = true
        socket?.cancel()
        scope.cancel()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Sends one queued string every 100 ms. It stops when the queue empties or the connection
     * drops, and any strings left stay queued until the next onOpen drains them.
     */
    fun drainQueue() {
        scope.launch {
            while (connected.get()) {
                if (messageQueue.isEmpty()) {
                    break
                }
                val s: String = messageQueue.removeFirst()
                Logger.instance.debug { "popupQueue[${messageQueue.size}]:$s" }
                socket?.send(s)
                delay(100)
            }
        }
    }

    /**
     * Does nothing after destroy. It also does nothing while a reconnect job is already running.
     */
    fun connect() {
        if (closed) return
        reconnectSocket()
    }

}
