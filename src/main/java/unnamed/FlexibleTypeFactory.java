/*
 * Builds the Kotlin type for a flexible type read from serialized metadata, through one stateless
 * shared INSTANCE.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class FlexibleTypeFactory implements FlexibleTypeDeserializer {
   public static final FlexibleTypeFactory INSTANCE = new FlexibleTypeFactory();

   @Override
   public KotlinType create(ProtoBuf.Type proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound) {
      // Only the id kotlin.jvm.PlatformType is accepted. With the isRaw extension it becomes a
      // RawTypeImpl, otherwise a flexible type over the two bounds. Any other id yields an
      // ERROR_FLEXIBLE_TYPE error type carrying the id and both bounds as strings.
      return (KotlinType)(Intrinsics.areEqual(flexibleId, "kotlin.jvm.PlatformType") ? (proto.hasExtension(JvmProtoBuf.isRaw) ? new RawTypeImpl(lowerBound, upperBound) : KotlinTypeFactory.flexibleType(lowerBound, upperBound)) : ErrorUtils.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString()));
   }
}
