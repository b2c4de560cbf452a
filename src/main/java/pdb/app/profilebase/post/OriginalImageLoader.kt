package pdb.app.profilebase.post

import java.io.File

import pdb.app.repo.post.PostImage

import unnamed.ImageCategory
import unnamed.ImageRequests

// Fetches the original-size image file for the post; null when loading fails.
fun loadOriginalImage(fragment: PostCommentDetailFragment, image: PostImage): File? {
    // get() blocks the calling thread until the request finishes, so this must not run on the main
    // thread.
    return try {
        ImageRequests.forFragment(fragment)
            .asFile()
            .load(image.originUrl)
            .withFlag(true)
            .category(ImageCategory.PostImage)
            .submit()
            .get()
    } catch (e: Throwable) {
        null
    }
}
