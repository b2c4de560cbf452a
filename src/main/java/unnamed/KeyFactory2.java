package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyFactory2 {
  public final KeySource keySource;
  public final Class primitiveClass;

  public KeyFactory2(KeySource keySource, Class primitiveClass, KeyFactoryMarker marker) {
    this.keySource = keySource;
    this.primitiveClass = primitiveClass;
  }

  public abstract Primitive createPrimitive(SerializedKey serializedKey)
      throws GeneralSecurityException;

  public final Class getPrimitiveClass() {
    return primitiveClass;
  }

  public final KeySource getKeySource() {
    return keySource;
  }

  public static KeyFactory2 create(
      final KeyRegistry keyRegistry, final KeySource keySource, final Class primitiveClass) {
    return new KeyFactoryImpl(keySource, primitiveClass, keyRegistry);
  }

}
