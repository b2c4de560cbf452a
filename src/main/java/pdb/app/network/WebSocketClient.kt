/*
 * Keeps one OkHttp WebSocket connection alive, reconnecting after growing delays and buffering
 * outgoing JSON while disconnected. connect stores the request and opens the socket. The listener
 * marks the connection open, resets the retry count and drains the queue. Closing, close or
 * failure of the current socket starts reconnect. enqueueMessage serializes with Gson and either
 * sends at once or queues; submitData also keeps the payload so it can be resubmitted after a
 * reconnect. The client is its own lifecycle owner so it can observe token changes, which rebuild
 * the request and force a reconnect.
 */
package pdb.app.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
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

class WebSocketClient : LifecycleOwner {
    companion object {
        /**
         * Built on first access and then shared by every client instance.
         */
        private val okHttpClientLazy = lazy { createOkHttpClient() }
        private fun createOkHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .build()
        }

        val sharedClient: OkHttpClient
            get() = okHttpClientLazy.value
    }

    /**
     * Reaches CREATED in init and STARTED in connect; the LiveData observer receives token updates
     * only once STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private lateinit var request: Request
    /**
     * The current socket; listener callbacks compare against it by identity to ignore events from
     * replaced sockets.
     */
    private var socket: WebSocket? = null
    private var closed: Boolean = false

    var onOpenCallback: ((WebSocketClient) -> Unit)? = null
        private set
    var onMessageCallback: ((String) -> Unit)? = null

    private val tag: String = "WS"
    /**
     * Set true only in onOpen and false when the current socket closes or fails; decides whether
     * messages are sent or queued.
     */
    private val connected: AtomicBoolean = AtomicBoolean(false)
    private val messageQueue: LinkedList<String> = LinkedList()
    val scope: CoroutineScope = CoroutineScopeHolder()
    /**
     * Incremented for each reconnect attempt and reset on open, both under the messageQueue lock;
     * drives the backoff delay.
     */
    private var reconnectCount: Int = 0
    private var reconnectJob: Job? = null
    private var authJob: Job? = null

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        ApiClientProvider.tokenLiveData.observe(this) { updateAuthorization(it) }
    }

    // Rebuilds the request with the current token and reconnects when the header no longer carries it
    private fun updateAuthorization(token: String?) {
        val request = if (::request.isInitialized) request else return
        if (token.isNullOrEmpty()) return
        // Without an Authorization header the request is left as it is; if the header already
        // contains the token, nothing changes.
        val tkStart = request.headers["Authorization"] ?: return
        if (tkStart.contains(token)) return
        this.request =
            request.newBuilder()
                .header("X-Device", ApiClientProvider.deviceInfoMap)
                .header("Authorization", "Bearer ${ApiClientProvider.token}")
                .build()
        // At most one token-driven reconnect is pending; later token changes still update request,
        // which reconnect reads when it runs.
        if (this.authJob?.isActive == true) return
        // Cancelled so that reconnect's isActive check does not return early. If cancelling the
        // socket causes a failure callback, whichever reconnect call comes second finds a job
        // already active and returns.
        this.reconnectJob?.cancel()
        this.authJob = scope.launch {
            this@WebSocketClient.socket?.cancel()
            delay(100)
            this@WebSocketClient.reconnect()
        }
    }

    private var pendingData: Any? = null

    fun submitData(data: Any) {
        // Kept so reconnect can resubmit it.
        pendingData = data
        enqueueMessage(data)
    }

    /**
     * Sends one queued message every 100 ms. It stops when the queue is empty or the connection
     * drops, and the remaining messages stay queued.
     */
    fun drainMessageQueue() {
        scope.launch {
            while (connected.get()) {
                val msg = synchronized(messageQueue) { messageQueue.pollFirst() } ?: break
                Logger.debug { "popupQueue[${synchronized(messageQueue) { messageQueue.size }}]:$msg" }
                socket?.send(msg)
                delay(100)
            }
        }
    }

    fun reconnect() {
        if (closed) return
        if (reconnectJob?.isActive == true) return
        val oldSocket = this.socket
        // Cleared before the new attempt so late callbacks from the old socket fail the identity
        // check.
        this.socket = null
        if (::request.isInitialized.not()) return
        val req = request
        reconnectJob = scope.launch(Dispatchers.IO) {
            runCatching {
                oldSocket?.cancel()
                oldSocket?.close(1000, "try reconnect")
            }.onFailure {
                ErrorHandling.logError(it, tag)
            }
            // count is at least 1, so every attempt waits: 1 waits 10 s, 3 waits 30 s, and 30 or
            // more is capped at 300 s.
            val count = synchronized(messageQueue) { ++reconnectCount }
            Logger.log(tag, "reconnect socket $count times")
            if (count > 0) {
                // +1, +2, +3 -> +10s, +20s, +30s... max 5min
                val timeToWait = (count * 10_000L).coerceAtMost(300_000L)
                delay(timeToWait)
            }
            socket = sharedClient.newWebSocket(
                req, listener
            )
            val data = pendingData
            // Resubmits the last payload unless the queue tail already holds the same JSON, which
            // avoids duplicates when it is still waiting to be sent.
            if (data != null && synchronized(messageQueue) { messageQueue.lastOrNull() } != GsonProvider.gson().toJson(data)) {
                submitData(data)
            }
        }
    }

    /**
     * A single listener serves every socket and runs on OkHttp's threads.
     */
    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Logger.debug(tag) { "WS onMessage $bytes" }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Logger.debug(tag) { "WS onMessage $text" }
            onMessageCallback?.invoke(text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            if (webSocket !== this@WebSocketClient.socket) return
            connected.set(false)
            Logger.info(tag) { "WS onClose $code $reason" }
            // Also cancels a reconnect that is still in its backoff delay. The new attempt
            // increments the count again, so its wait is longer.
            this@WebSocketClient.reconnectJob?.cancel()
            this@WebSocketClient.reconnect()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            if (webSocket !== this@WebSocketClient.socket) return
            connected.set(false)
            Logger.info(tag) { "WS onClosing $code  $reason" }
            this@WebSocketClient.reconnectJob?.cancel()
            this@WebSocketClient.reconnect()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            if (webSocket !== this@WebSocketClient.socket) return
            connected.set(false)
            Logger.debug(tag) {
                "WS onFailure $t  ${response?.body?.let { runCatching { it.string() }.getOrNull() }}"
            }
            Logger.error(tag, t)
            this@WebSocketClient.reconnectJob?.cancel()
            this@WebSocketClient.reconnect()
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            // onOpen has no identity check; whichever socket opens becomes current.
            this@WebSocketClient.socket = webSocket
            this@WebSocketClient.connected.set(true)
            scope.launch {
                // Takes the same lock that reconnect uses to increment the count.
                synchronized(messageQueue) { this@WebSocketClient.reconnectCount = 0 }
            }
            Logger.info(tag) {
                "WS onOpen ${response.body?.let { runCatching { it.string() }.getOrNull() }}"
            }
            this@WebSocketClient.onOpenCallback?.invoke(this@WebSocketClient)
            this@WebSocketClient.drainMessageQueue()
        }
    }

    fun enqueueMessage(data: Any) {
        scope.launch {
            // JSON serialization runs off the main thread. The queue itself is guarded by its own
            // lock.
            val msg = withContext(Dispatchers.Default) {
                GsonProvider.gson().toJson(data)
            }
            // Messages sent while connected skip the queue and go straight to the socket.
            if (connected.get().not()) {
                synchronized(messageQueue) { messageQueue.addLast(msg) }
                Logger.debug(tag) {
                    "enqueue: $msg"
                }
            } else {
                Logger.debug(tag) {
                    "send: $msg"
                }
                this@WebSocketClient.socket?.send(msg)
            }
        }
    }

    fun connect(requestBuilder: Request.Builder.() -> Request) {
        if (closed) return
        // The builder block must return the built Request; it is stored so reconnects and token
        // updates can reuse it.
        request = Request.Builder().requestBuilder()
        val req = request
        // STARTED makes the token observer active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        scope.launch(Dispatchers.IO) {
            socket = sharedClient.newWebSocket(
                req, listener
            )
        }
    }
}
