package unnamed

import kotlinx.serialization.KSerializer as ff6
import kotlinx.serialization.descriptors.SerialDescriptor as lta
import kotlinx.serialization.encoding.CompositeDecoder as c52
import kotlinx.serialization.encoding.Encoder as tb3

abstract class jt1<Element, Collection : Any?, Builder>(
    private val elementSerializer: ff6<Element>
) : u2<Element, Collection, Builder>() {

    abstract override val descriptor: lta

    override fun l(decoder: c52, index: Int, builder: Builder, checkIndex: Boolean) {
        r(
            builder,
            index,
            decoder.decodeSerializableElement(descriptor, index, elementSerializer)
        )
    }

    abstract fun r(builder: Builder, index: Int, element: Element)

    override fun a(encoder: tb3, value: Collection) {
        val size = i(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = h(value)
        // The iterator is advanced exactly i(value) times, so h(value) must yield at least that
        // many elements.
        for (index in 0 until size)
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        composite.endStructure(descriptor)
    }

    final override fun k(decoder: c52, builder: Builder, index: Int, size: Int) {
        // A negative size means the count is unknown, which this read-all path cannot handle.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (i in 0 until size)
            // Elements are read at consecutive indices starting at index.
            l(decoder, index + i, builder, false)
    }
}
