/*
 * Base for key factories that keep a key source and a primitive class. create builds the concrete
 * KeyFactoryImpl from the given parsing function.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction;
import com.google.crypto.tink.util.Bytes;

public abstract class KeyFactory2 {
  public final Bytes keySource;
  public final Class primitiveClass;

  /**
   * The KeyParams argument is not stored; only the key source and the primitive class are kept.
   */
  public KeyFactory2(Bytes keySource, Class primitiveClass, KeyParams marker) {
    this.keySource = keySource;
    this.primitiveClass = primitiveClass;
  }

  /**
   * Implementations turn a serialized proto into Parameters and may throw
   * GeneralSecurityException.
   */
  public abstract Parameters createPrimitive(ProtoParametersSerialization serializedKey)
      throws GeneralSecurityException;

  public final Class getPrimitiveClass() {
    return primitiveClass;
  }

  public final Bytes getKeySource() {
    return keySource;
  }

  public static KeyFactory2 create(
      final ParametersParsingFunction keyRegistry, final Bytes keySource, final Class primitiveClass) {
    return new KeyFactoryImpl(keySource, primitiveClass, keyRegistry);
  }

}
