/*
 * Loads the story's media from StoryMediaUtils.uriFor(story, false) through Glide and applies
 * StoryImageTransform at the requested width. It blocks the calling thread until the bitmap of the
 * given size is ready.
 */
package pdb.app.user.irl.editor

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import com.bumptech.glide.Glide
import unnamed.type
import unnamed.ImageLoadType
import unnamed.ProfileStory
import unnamed.StoryImageTransform
import unnamed.StoryMediaUtils

suspend fun renderBitmap(context: Context, story: ProfileStory, size: Size): Bitmap {
    return Glide
        .with(context)
        .asBitmap()
        .load(StoryMediaUtils.uriFor(story, false))
        .type(ImageLoadType.Story)
        .transform(
            StoryImageTransform(
                width = size.width
            )
        )
        .submit(size.width, size.height)
        .get()
}
