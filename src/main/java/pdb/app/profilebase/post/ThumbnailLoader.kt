package pdb.app.profilebase.post

import java.io.File

import pdb.app.repo.post.PostImage

import unnamed.ImageCacheType
import unnamed.ImageLoader
import unnamed.cacheType

// Fetches the thumbnail image file for the post; null when loading fails.
fun loadThumbnail(fragment: PostCommentDetailFragment, image: PostImage): File? {
    // The chain matches the original loader except the URL, so changes to flags or category belong
    // in both.
    return try {
        ImageLoader.with(fragment)
            .asFile()
            .load(image.thumbUrl)
            .onlyRetrieveFromCache(true)
            .cacheType(ImageCacheType.PostImage)
            .submit()
            .get()
    } catch (e: Throwable) {
        // Any failure, including interruption while blocked in get(), yields null instead of
        // propagating.
        null
    }
}
