package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Prepares a post's image for upload: a local file is sent as it is; a picked (content) or web
 * (a GIF's url) image is first copied into a file of the app's cache.
 */
class PostResourceFactory : ImageProcessor {
    override suspend fun process(context: Context, uri: Uri): Uri = withContext(Dispatchers.IO) {
        if (uri.scheme == "file") return@withContext uri
        val file = File(context.cacheDir, "post_image_${System.nanoTime()}")
        val input = if (uri.scheme == "http" || uri.scheme == "https") {
            val response = ApiClientProvider.okHttpClient().newCall(Request.Builder().url(uri.toString()).build()).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected response ${response.code}")
            }
            response.body!!.byteStream()
        } else {
            context.contentResolver.openInputStream(uri)!!
        }
        input.use { from -> file.outputStream().use { from.copyTo(it) } }
        Uri.fromFile(file)
    }
}
