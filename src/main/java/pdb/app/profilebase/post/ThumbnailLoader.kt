package pdb.app.profilebase.post

import java.io.File

import pdb.app.repo.post.PostImage

import unnamed.ImageCategory
import unnamed.ImageRequests

// Fetches the thumbnail image file for the post; null when loading fails.
fun loadThumbnail(fragment: PostCommentDetailFragment, image: PostImage): File? {
    // The chain matches the original loader except the URL, so changes to flags or category belong
    // in both.
    return try {
        ImageRequests.forFragment(fragment)
            .asFile()
            .load(image.thumbUrl)
            .withFlag(true)
            .category(ImageCategory.PostImage)
            .submit()
            .get()
    } catch (e: Throwable) {
        // Any failure, including interruption while blocked in get(), yields null instead of
        // propagating.
        null
    }
}
