package pdb.app.profilebase.post

import java.io.File

import pdb.app.repo.post.PostImage

import unnamed.ImageCacheType
import unnamed.ImageLoader
import unnamed.cacheType

// Fetches the original-size image file for the post; null when loading fails.
fun loadOriginalImage(fragment: PostCommentDetailFragment, image: PostImage): File? {
    // get() blocks the calling thread until the request finishes, so this must not run on the main
    // thread.
    return try {
        ImageLoader.with(fragment)
            .asFile()
            .load(image.originUrl)
            .onlyRetrieveFromCache(true)
            .cacheType(ImageCacheType.PostImage)
            .submit()
            .get()
    } catch (e: Throwable) {
        null
    }
}
