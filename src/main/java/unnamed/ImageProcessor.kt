package unnamed

import android.content.Context
import android.net.Uri

/** Prepares a picked image for upload: returns a local file uri holding what is to be sent. */
fun interface ImageProcessor {
    suspend fun process(context: Context, uri: Uri): Uri
}
