/*
 * A KeyFactory that hands the key manager and key format class to its superclass with a null third
 * argument. It delegates a, which produces KeyData from a format and a RandomSource, to its
 * PrimitiveFactory.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class TypedKeyFactory extends KeyFactory {
  public final PrimitiveFactory primitiveFactory;

  public TypedKeyFactory(KeyManager keyManager, Class keyFormatClass, PrimitiveFactory primitiveFactory) {
    super(keyManager, keyFormatClass, null);
    this.primitiveFactory = primitiveFactory;
  }

  @Override
  public final KeyData a(KeyFormat format, RandomSource randomSource) throws GeneralSecurityException {
    return primitiveFactory.a(format, randomSource);
  }
}
