package unnamed

import android.graphics.Bitmap

/** The story on screen and, once its picture has loaded, a bitmap of its page. */
data class StoryCapture(
    val story: ProfileStory,
    val previewBitmap: Bitmap?,
)
