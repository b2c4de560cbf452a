/*
 * Opens the system share sheet with content as plain text.
 */
package unnamed

import android.content.Context
import android.content.Intent

/** Shares text through the system share sheet. */
object ShareHelper {
    @JvmStatic
    fun share(context: Context, content: String, title: String? = null) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
            if (!title.isNullOrEmpty()) putExtra(Intent.EXTRA_SUBJECT, title)
        }
        // A null or empty title also leaves the subject extra out.
        val chooser = Intent.createChooser(send, title)
        // Starting an activity from a non-Activity context needs a new task, or Android throws.
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Failures are logged, not thrown.
        runCatching { context.startActivity(chooser) }.onFailure { Logger.e("Share", it) }
    }
}
