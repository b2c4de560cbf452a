package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Who wants to hear how far an image url's download has got: one listener per url. Glide loads
 * through its own fetcher, which reports no progress, so the listeners hear of a load only through
 * its request listener (done or failed).
 */
object ImagePrefetcher {
    private val listeners = ConcurrentHashMap<String, ProgressListener>()

    fun addProgressListener(url: String?, listener: ProgressListener) {
        if (url != null) listeners[url] = listener
    }

    fun removeProgressListener(url: String?) {
        if (url != null) listeners.remove(url)
    }
}
