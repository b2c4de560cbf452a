/*
 * Adapts a Tink PrimitiveConstructionFunction to PrimitiveEntry. The key and primitive classes go
 * to the superclass, and toPrimitive hands each Key to the stored function.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;

/** The PrimitiveEntry that PrimitiveEntry.create makes: it builds the primitive with the given function. */
final class KeyTypeBinding extends PrimitiveEntry {
    private final PrimitiveConstructionFunction keyFactory;

    KeyTypeBinding(Class keyClass, Class primitiveClass, PrimitiveConstructionFunction keyFactory) {
        super(keyClass, primitiveClass, null);
        this.keyFactory = keyFactory;
    }

    @Override
    public Object toPrimitive(Key keyData) throws GeneralSecurityException {
        // Returns the function's result unchanged; its GeneralSecurityException reaches the
        // caller.
        return keyFactory.constructPrimitive(keyData);
    }
}
