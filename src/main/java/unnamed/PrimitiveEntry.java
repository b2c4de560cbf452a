/*
 * Base type that pairs a key class with the primitive class built from it; subclasses implement
 * toPrimitive to turn a Tink Key into that primitive. create builds the KeyTypeBinding subclass
 * around a PrimitiveConstructionFunction.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;

public abstract class PrimitiveEntry {
  public final Class keyClass;
  public final Class primitiveClass;
  
  public PrimitiveEntry(Class keyClass, Class primitiveClass, KeyParams keyParams) {
    this.keyClass = keyClass;
    this.primitiveClass = primitiveClass;
  }

  /**
   * The function comes first here but last in the KeyTypeBinding constructor call.
   */
  public static PrimitiveEntry create(PrimitiveConstructionFunction keyFactory, Class keyClass, Class primitiveClass) {
    return new KeyTypeBinding(keyClass, primitiveClass, keyFactory);
  }

  public final Class getKeyClass() {
    return this.keyClass;
  }

  public final Class getPrimitiveClass() {
    return this.primitiveClass;
  }

  public abstract Object toPrimitive(Key keyData) throws GeneralSecurityException;
}
