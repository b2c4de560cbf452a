package unnamed

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey

/** The kind of picture a Glide request loads; each kind is cached under its own key. */
enum class ImageLoadType {
    Story
}

fun <T> RequestBuilder<T>.type(type: ImageLoadType): RequestBuilder<T> = signature(ObjectKey(type.name))
