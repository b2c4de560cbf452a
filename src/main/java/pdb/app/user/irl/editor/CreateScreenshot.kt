/*
 * Loads a story's cover image through Glide at the given size and returns it blurred by a
 * non-circular, center-cropped BlurCircleTransformation with the given sampling.
 */
package pdb.app.user.irl.editor

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import unnamed.BlurCircleTransformation
import com.bumptech.glide.Glide
import unnamed.type
import unnamed.ImageLoadType
import unnamed.ProfileStory
import unnamed.StoryMediaUtils

suspend fun createScreenshot(context: Context, story: ProfileStory, size: Size, sampling: Int): Bitmap {
    // Ending with submit(...).get() blocks the calling thread until the load completes, so the
    // caller's dispatcher decides which thread waits.
    return Glide
        .with(context)
        .asBitmap()
        .load(StoryMediaUtils.coverUri(story))
        .type(ImageLoadType.Story)
        .override(
            size.width,
            size.height
        )
        .transform(
            BlurCircleTransformation(
                sampling = sampling,
                circular = false,
                centerCrop = true
            )
        )
        .submit(
            size.width,
            size.height
        )
        .get()
}
