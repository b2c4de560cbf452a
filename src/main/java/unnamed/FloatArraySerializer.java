package unnamed;

public final class FloatArraySerializer extends PrimitiveArraySerializer implements ArraySerializer {
    /**
     * Shared instance for callers that need the serializer without building one.
     */
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer();

    public FloatArraySerializer() {
        super(FloatArrayDescriptorFactory.create(FloatDescriptor.INSTANCE));
    }

    @Override
    public float[] empty() {
        // Returns a new zero-length array on each call.
        return new float[0];
    }

    public void readElement(Decoder decoder, int index, FloatArrayBuilder builder, boolean checked) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The value is appended at the builder's end; index is only passed to the decoder.
        builder.append(decoder.decodeFloatElement(getDescriptor(), index));
    }

    public FloatArrayBuilder toBuilder(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // The builder wraps the given array.
        return new FloatArrayBuilder(array);
    }

    public void writeContent(Encoder encoder, float[] content, int size) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only the first size elements are written, so size must not exceed content.length.
        for (int i = 0; i < size; i++) {
            encoder.encodeFloatElement(getDescriptor(), i, content[i]);
        }
    }

    // Untyped base methods forward to the float[] versions.
    @Override
    public int getSize(Object array) {
        return getSize((float[]) array);
    }

    @Override
    public void readElement(Decoder decoder, int index, Object builder, boolean checked) {
        // Throws ClassCastException if the arguments are not the float-array types.
        readElement(decoder, index, (FloatArrayBuilder) builder, checked);
    }

    @Override
    public Object toBuilder(Object array) {
        return toBuilder((float[]) array);
    }

    @Override
    public void writeContent(Encoder encoder, Object content, int size) {
        writeContent(encoder, (float[]) content, size);
    }

    public int getSize(float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }
}
