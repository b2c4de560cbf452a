/*
 * kotlinx.serialization serializer for Kotlin's ULong. It writes and reads the value as an inline
 * Long through an inline primitive descriptor. The boxed serialize and deserialize entry points
 * unwrap or wrap the value around the long-typed methods.
 */
package unnamed;

import kotlin.jvm.internal.LongCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptorKt;

public final class ULongSerializer implements KSerializer {
	/**
	 * An inline descriptor named kotlin.ULong over Long's descriptor, so formats encode it exactly
	 * like a Long.
	 */
	public static final SerialDescriptor descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.ULong", BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
	/**
	 * Single shared instance, assigned once in the static initializer.
	 */
	public static final ULongSerializer INSTANCE;

	static {
		ULongSerializer instance = new ULongSerializer();
		INSTANCE = instance;
	}

	public void serializeULong(Encoder encoder, long value) {
		Intrinsics.checkNotNullParameter(encoder, "encoder");
		// The 64 bits are written unchanged as a signed long, so ULong.MAX_VALUE, held as -1L, is
		// encoded as -1.
		encoder.encodeInline(this.getDescriptor()).encodeLong(value);
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void serialize(Encoder encoder, Object value) {
		this.serializeULong(encoder, ULongBoxing.unbox(value));
	}

	@Override
	public Object deserialize(Decoder decoder) {
		return ULongBoxing.box(this.deserializeULong(decoder));
	}

	public long deserializeULong(Decoder decoder) {
		Intrinsics.checkNotNullParameter(decoder, "decoder");
		// Decodes through the same inline descriptor used by serializeULong, so values round-trip
		// bit for bit.
		return decoder.decodeInline(this.getDescriptor()).decodeLong();
	}
}
