/*
 * Turns a CryptoKey into a primitive object and reports the primitive and key classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {
    Class getPrimitiveClass();

    Object getPrimitive(CryptoKey key) throws GeneralSecurityException;

    Class getKeyClass();

}
