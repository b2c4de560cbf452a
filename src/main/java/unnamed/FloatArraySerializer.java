/*
 * kotlinx.serialization serializer for float arrays, built on the primitive array base with the
 * float element serializer. When decoding, the base appends elements to a growable
 * FloatArrayBuilder. When encoding, it writes from an array plus a size. The typed methods here do
 * the float-specific steps, and the untyped overrides cast their arguments and forward to them.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.FloatArrayBuilder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArraySerializer;

public final class FloatArraySerializer extends PrimitiveArraySerializer implements KSerializer {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer();

    public FloatArraySerializer() {
        super(FloatSerializer.INSTANCE);
    }

    @Override
    public float[] empty() {
        // A fresh zero-length array each time.
        return new float[0];
    }

    /**
     * Decodes the float at the given index and appends it to the builder, so elements arrive in
     * decode order.
     */
    public void readElement(CompositeDecoder decoder, int index, PrimitiveArrayBuilder builder, boolean checked) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        ((FloatArrayBuilder) builder).append$kotlinx_serialization_core(decoder.decodeFloatElement(getDescriptor(), index));
    }

    public FloatArrayBuilder toBuilder(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // Wraps an existing array in a builder that later elements are appended to.
        return new FloatArrayBuilder(array);
    }

    public void writeContent(CompositeEncoder encoder, float[] content, int size) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only the first size elements are written, each at its own index. A size larger than the
        // array makes the indexing throw.
        for (int i = 0; i < size; i++) {
            encoder.encodeFloatElement(getDescriptor(), i, content[i]);
        }
    }

    // Untyped base methods forward to the float[] versions.
    @Override
    public int collectionSize(Object array) {
        // The untyped overrides cast and forward, so an argument of the wrong type fails with
        // ClassCastException.
        return collectionSize((float[]) array);
    }

    @Override
    public void readElement(CompositeDecoder decoder, int index, Object builder, boolean checked) {
        readElement(decoder, index, (FloatArrayBuilder) builder, checked);
    }

    @Override
    public Object toBuilder(Object array) {
        return toBuilder((float[]) array);
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object content, int size) {
        writeContent(encoder, (float[]) content, size);
    }

    public int collectionSize(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // The element count to encode is simply the array length.
        return array.length;
    }
}
