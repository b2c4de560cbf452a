package unnamed;

public final class ULongSerializer implements KSerializer {
	/**
	 * Encodes the unsigned value inline, using the signed Long serializer's descriptor.
	 */
	public static final SerialDescriptor descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.ULong", BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
	public static final ULongSerializer INSTANCE;

	static {
		ULongSerializer instance = new ULongSerializer();
		INSTANCE = instance;
	}

	public void serializeULong(Encoder encoder, long value) {
		Intrinsics.checkNotNullParameter(encoder, "encoder");
		encoder.encodeInline(this.getDescriptor()).encodeLong(value);
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void serialize(Encoder encoder, Object value) {
		this.serializeULong(encoder, ((ULong)value).unboxImpl());
	}

	@Override
	public Object deserialize(Decoder decoder) {
		return ULong.boxImpl(this.deserializeULong(decoder));
	}

	/**
	 * Bits pass through unchanged: ULong.MAX_VALUE, 18446744073709551615, is written and read as
	 * the long -1.
	 */
	public long deserializeULong(Decoder decoder) {
		Intrinsics.checkNotNullParameter(decoder, "decoder");
		return ULong.constructorImpl(decoder.decodeInline(this.getDescriptor()).decodeLong());
	}
}
