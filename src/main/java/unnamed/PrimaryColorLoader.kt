/*
 * Loads a profile story's media as a small software bitmap and takes its dominant color. Only that
 * color's hue is kept, and three dark colors are derived from it at fixed saturation and value.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest

/** Extracts primary UI colors from a story's image. */
class PrimaryColorLoader(
    private val imageLoader: ImageLoader,
    private val context: Context,
    private val item: StoryFeedItem
) {

    suspend fun load(): FeedPrimaryColors {
        // The cast throws ClassCastException for any other item type, so callers must pass a
        // ProfileStory.
        val profileStory = item as ProfileStory

        val request = ImageRequest.Builder(context)
            .allowHardware(false)
            .size(200, 355)
            .data(profileStory.mediaFor())
            .build()

        val response = imageLoader.execute(request)
        val drawable = response.drawable
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        Logger.d { "Parse feed bitmap done ${bitmap != null}" }

        // A missing or non-bitmap drawable falls back to black, whose hue of 0 then gives
        // red-tinted dark colors.
        val dominantColor = bitmap?.dominantColor() ?: Color.BLACK
        val hsv = FloatArray(3)
        Color.colorToHSV(dominantColor, hsv)

        hsv[1] = 0.46f
        hsv[2] = 0.05f
        val gradientBottom = Color.HSVToColor(hsv)
        hsv[1] = 0.8f
        hsv[2] = 0.16f
        val gradientCenter = Color.HSVToColor(hsv)
        hsv[1] = 0.26f
        hsv[2] = 0.25f
        val bgMask = Color.HSVToColor(hsv)

        return FeedPrimaryColors(
            gradientBottom = gradientBottom.toComposeColor(),
            gradientCenter = gradientCenter.toComposeColor(),
            bgMask = bgMask.toComposeColor()
        )
    }
}
