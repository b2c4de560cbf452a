package unnamed

import android.content.Context
import android.net.Uri

/** Uploads a post's resource, prepared as a local file, and returns the server's id for it. */
interface ResourceUploader {
    suspend fun upload(context: Context, uri: Uri): String
}
