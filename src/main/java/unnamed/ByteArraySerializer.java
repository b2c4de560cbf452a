/*
 * Serializes Kotlin unsigned byte arrays, with the inline UByteArray represented as a plain
 * byte[]. The Object-typed overrides unbox or box the value and delegate to the byte[] overloads.
 * Decoding appends each element to a UByteArrayBuilder; encoding writes each element as an inline
 * byte of the array descriptor, with UByte's built-in serializer as the element serializer.
 */
package unnamed;

import kotlin.UByte;

public final class ByteArraySerializer extends PrimitiveArraySerializer implements ValueSerializer {

    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer();

    public ByteArraySerializer() {
        super(BuiltinSerializers.serializer(UByte.Companion));
    }

    /**
     * A fresh zero-length array, used as the empty value.
     */
    public byte[] emptyArray() {
        return UByteArray.constructor_impl(0);
    }

    public void readElement(CompositeDecoder decoder, int i, UByteArrayBuilder builder, boolean z) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Each element is read through an inline decoder for index i and stored as its underlying
        // byte; the final flag is ignored.
        builder.append(UByte.box_impl(decoder.decodeInlineElement(getDescriptor(), i).decodeByte()));
    }

    public UByteArrayBuilder toBuilder(byte[] $this$toBuilder) {
        Intrinsics.checkNotNullParameter($this$toBuilder, "$this$toBuilder");
        // The builder starts from the existing contents, so decoded elements are appended after
        // them.
        return new UByteArrayBuilder($this$toBuilder, null);
    }

    public void writeContent(CompositeEncoder encoder, byte[] content, int i) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Writes indices 0 to i-1, where i is the size supplied by the caller.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(getDescriptor(), i2).encodeByte(UByteArray.get_impl(content, i2));
        }
    }

    @Override
    public int collectionSize(Object obj) {
        return collectionSize(((UByteArray) obj).unbox_impl());
    }

    @Override
    public void readElement(CompositeDecoder decoder, int i, Object obj, boolean z) {
        readElement(decoder, i, (UByteArrayBuilder) obj, z);
    }

    @Override
    public Object toBuilder(Object obj) {
        return toBuilder(((UByteArray) obj).unbox_impl());
    }

    @Override
    public Object empty() {
        return UByteArray.box_impl(emptyArray());
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object obj, int i) {
        writeContent(encoder, ((UByteArray) obj).unbox_impl(), i);
    }

    public int collectionSize(byte[] $this$collectionSize) {
        Intrinsics.checkNotNullParameter($this$collectionSize, "$this$collectionSize");
        // The collection size is the length of the backing byte array.
        return UByteArray.getSize_impl($this$collectionSize);
    }
}
