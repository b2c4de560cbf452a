/*
 * Keeps one Glide download per url in a map: preload adds it, and a failure or cancel takes it
 * out. Both callbacks post to the main looper before they touch the map or call the listener.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Downloads an image url into Glide's disk cache ahead of its display and tells the listener when
 * it is there (100 percent, with the file's size). [cancel] stops the download and forgets the
 * listener.
 */
object ImagePreloader {
    private val main = Handler(Looper.getMainLooper())
    private val loads = HashMap<String, FutureTarget<File>>()

    fun preload(url: String?, listener: ProgressListener) {
        // A url already in the map starts nothing, whether it is still loading or has finished,
        // since a success does not remove it. Until cancel, each url downloads once.
        if (url.isNullOrEmpty() || loads.containsKey(url)) return
        val context = AppContext.get()
        loads[url] = Glide.with(context).asFile().load(url)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean
                ): Boolean {
                    // The identity check removes the entry only while it is still this load, not a
                    // newer one started after a cancel.
                    main.post { if (loads[url] === target) loads.remove(url) }
                    return false
                }

                override fun onResourceReady(
                    resource: File, model: Any, target: Target<File>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    val size = resource.length()
                    main.post {
                        if (loads.containsKey(url)) listener.onProgress(url, true, 100, size, size)
                    }
                    return false
                }
            })
            .submit()
    }

    fun cancel(url: String?) {
        // The entry is removed first, so a success that was already posted finds no url and does
        // not call the listener. A null or unknown url does nothing.
        val load = loads.remove(url ?: return) ?: return
        Glide.with(AppContext.get()).clear(load)
    }
}
