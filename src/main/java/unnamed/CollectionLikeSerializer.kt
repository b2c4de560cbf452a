/*
 * Encodes and decodes collection-like values with one element serializer. serialize writes the
 * size, then each element at its index; decoding passes each decoded element to insert on a
 * builder. readAll serves formats that know the size before reading.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

abstract class CollectionLikeSerializer<Element, Collection : Any?, Builder>(
    private val elementSerializer: KSerializer<Element>
) : AbstractCollectionSerializer<Element, Collection, Builder>() {

    abstract override val descriptor: SerialDescriptor

    /**
     * Decodes the element at index with the element serializer and passes it straight to insert;
     * checkIndex is not used here.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        insert(
            builder,
            index,
            decoder.decodeSerializableElement(descriptor, index, elementSerializer)
        )
    }

    abstract fun insert(builder: Builder, index: Int, element: Element)

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        // The size is passed before any element is written.
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // The iterator is advanced exactly collectionSize(value) times, so collectionIterator(value)
        // must yield at least that many elements.
        for (index in 0 until size)
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        composite.endStructure(descriptor)
    }

    /**
     * Reads size elements at consecutive indices from index, so index 2 with size 3 reads 2, 3 and
     * 4; a negative size fails the require.
     */
    final override fun readAll(decoder: CompositeDecoder, builder: Builder, index: Int, size: Int) {
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (i in 0 until size)
            readElement(decoder, index + i, builder, false)
    }
}
