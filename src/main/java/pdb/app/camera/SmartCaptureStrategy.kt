package pdb.app.camera

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Where the camera app writes a photo that the app asked it to take: a new file under the app's
 * cache ("camera/"), handed out as a content uri of the FileProvider with [authority].
 */
class SmartCaptureStrategy(private val authority: String) {

    fun createPhotoUri(context: Context): Uri {
        val dir = File(context.cacheDir, "camera").apply { mkdirs() }
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, authority, file)
    }
}
