package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

/**
 * The element-wise part of kotlinx.serialization's own AbstractCollectionSerializer, under its
 * names (the library's is sealed, so [CollectionLikeSerializer] can't extend it).
 */
abstract class AbstractCollectionSerializer<Element, Collection, Builder> {
    abstract val descriptor: SerialDescriptor

    abstract fun collectionSize(value: Collection): Int

    abstract fun collectionIterator(value: Collection): Iterator<Element>

    abstract fun serialize(encoder: Encoder, value: Collection)

    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    abstract fun readAll(decoder: CompositeDecoder, builder: Builder, index: Int, size: Int)
}
