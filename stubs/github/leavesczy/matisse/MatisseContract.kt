// Stand-in for Matisse (github.leavesczy.matisse, a media picker that no registry serves): the
// activity-result contract opens the device's own picker over the MediaStore collection of the
// request's type and hands back the items picked (none when cancelled), each described by its
// MediaStore row.
package github.leavesczy.matisse

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>>() {

    private var request = Matisse()
    private var resolver: ContentResolver? = null

    override fun createIntent(context: Context, input: Matisse): Intent {
        request = input
        resolver = context.contentResolver
        val collection = if (input.mimeType.startsWith("video/")) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        return Intent(Intent.ACTION_PICK)
            .setDataAndType(collection, input.mimeType)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxSelectable > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        val uris = buildList {
            val clip = intent.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { add(it) }
            } else {
                intent.data?.let { add(it) }
            }
        }
        return uris.distinct().take(request.maxSelectable.coerceAtLeast(1)).map { describe(it) }
    }

    /** The item's path, name and type from its MediaStore row; what the row lacks comes from the uri. */
    private fun describe(uri: Uri): MediaResource {
        var path = uri.path.orEmpty()
        var name = uri.lastPathSegment.orEmpty()
        var mimeType = resolver?.getType(uri) ?: request.mimeType
        @Suppress("DEPRECATION")
        val columns = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
        runCatching {
            resolver?.query(uri, columns, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(0)?.let { path = it }
                    cursor.getString(1)?.let { name = it }
                    cursor.getString(2)?.let { mimeType = it }
                }
            }
        }
        return MediaResource(uri = uri, path = path, name = name, mimeType = mimeType)
    }
}
