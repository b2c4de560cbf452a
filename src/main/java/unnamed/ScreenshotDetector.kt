/*
 * onStart registers a content observer for external images on the main looper, and onStop removes
 * it; the registered flag keeps repeated starts or stops from doing anything twice. Each change
 * URI is passed to isScreenshot and, when it differs from the one reported last, goes to whatever
 * listener is set at that moment, which may be swapped or cleared at any time.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Detects screenshots while the screen is started: new images in the media store whose path or
 * name says "screenshot" are reported to the listener.
 */
class ScreenshotDetector(context: Context) : ScreenshotHost {

    fun interface ScreenshotListener {
        fun onScreenshotDetected(uri: String)
    }

    private val appContext = context.applicationContext
    private var listener: ScreenshotListener? = null
    private var registered = false
    /**
     * When the same URI arrives twice in a row, it is reported only once; a different URI in
     * between lets it through again.
     */
    private var lastReported: String? = null

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            uri ?: return
            val text = uri.toString()
            if (isScreenshot(uri) && text != lastReported) {
                lastReported = text
                listener?.onScreenshotDetected(text)
            }
        }
    }

    private fun isScreenshot(uri: Uri): Boolean {
        // The URI text is checked first. Only when it lacks the word is the display name queried,
        // and a throwing query, an empty cursor or a null name all count as not a screenshot.
        if (uri.toString().contains("screenshot", ignoreCase = true)) return true
        return runCatching {
            appContext.contentResolver.query(
                uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null
            )?.use { cursor ->
                cursor.moveToFirst() && cursor.getString(0)?.contains("screenshot", ignoreCase = true) == true
            } ?: false
        }.getOrDefault(false)
    }

    override fun onStart() {
        if (registered) return
        runCatching {
            appContext.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
            )
            // Set only after registration returns, so a register that throws leaves onStop with
            // nothing to undo.
            registered = true
        }
    }

    override fun onStop() {
        if (!registered) return
        appContext.contentResolver.unregisterContentObserver(observer)
        registered = false
    }

    /**
     * Pause and resume leave the observer in place; only onStop ends detection.
     */
    override fun onPause() {}

    override fun onResume() {}

    override fun setScreenShotListener(listener: ScreenshotListener?) {
        this.listener = listener
    }
}
