package unnamed;

import com.google.protobuf.Internal;

/** Validates that an enum value is defined (non-null). */
public final class NonNullEnumChecker implements Internal.EnumVerifier {

  public static final Internal.EnumVerifier INSTANCE = new NonNullEnumChecker();

  @Override
  public final boolean isInRange(int value) {
    // Accepts only numbers that map to a defined ConfigProto.Type constant.
    return ConfigProto.Type.forNumber(value) != null;
  }
}
