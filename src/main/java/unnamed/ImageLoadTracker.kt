package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The image urls whose full image has been loaded at least once in this process. */
object ImageLoadTracker {
    private val loaded = ConcurrentHashMap.newKeySet<String>()

    fun markLoaded(url: String) {
        loaded.add(url)
    }
}
