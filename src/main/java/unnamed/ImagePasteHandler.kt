package unnamed

import android.net.Uri
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.fragment.app.Fragment

/** Takes the images pasted or dropped into an input, each to [onImage]; the rest goes on as usual. */
class ImagePasteHandler(private val fragment: Fragment, private val onImage: (Uri) -> Unit) : OnReceiveContentListener {

    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        val split = payload.partition { item -> item.uri != null }
        val uris = split.first ?: return split.second
        if (fragment.isAdded) {
            for (i in 0 until uris.clip.itemCount) uris.clip.getItemAt(i).uri?.let(onImage)
        }
        return split.second
    }

    companion object {
        val MIME_TYPES = arrayOf("image/*")
    }
}
