package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

/**
 * The element-wise part of kotlinx.serialization's AbstractCollectionSerializer (sealed in the
 * library, so [jt1] can't extend it), under the obfuscated names [jt1] overrides and calls:
 * [i] is collectionSize, [h] collectionIterator, [a] serialize, [l] readElement, [k] readAll.
 */
abstract class u2<Element, Collection, Builder> {
    abstract val descriptor: SerialDescriptor

    abstract fun i(value: Collection): Int

    abstract fun h(value: Collection): Iterator<Element>

    abstract fun a(encoder: Encoder, value: Collection)

    abstract fun l(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    abstract fun k(decoder: CompositeDecoder, builder: Builder, index: Int, size: Int)
}
