package unnamed;

/**
 * Builds flexible types only for the platform-type id. Any other id becomes an error type.
 */
public final class FlexibleTypeFactory implements TypeFactory {
   public static final FlexibleTypeFactory INSTANCE = new FlexibleTypeFactory();

   @Override
   public KotlinTypeBase create(ProtoType proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound) {
      // When the proto has the raw extension, a RawType is made in place of a plain flexible type.
      return (KotlinTypeBase)(Intrinsics.areEqual(flexibleId, "kotlin.jvm.PlatformType") ? (proto.hasExtension(JvmProtoBuf.isRaw) ? new RawType(lowerBound, upperBound) : KotlinTypeFactory.flexibleType(lowerBound, upperBound)) : ErrorTypes.create(ErrorKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString()));
   }
}
