package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The colour that most of an image's pixels have, worked out off the main thread. */
object ColorExtractor {
    suspend fun dominantColor(bitmap: Bitmap): Int = withContext(Dispatchers.Default) {
        Palette.from(bitmap).generate().getDominantColor(Color.BLACK)
    }
}

suspend fun Bitmap.dominantColor(): Int = ColorExtractor.dominantColor(this)
