/*
 * Adapts a Tink parameters-parsing function to KeyFactory2. The key source and primitive class go
 * to the superclass, and the function is kept for createPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction;
import com.google.crypto.tink.util.Bytes;

/** The KeyFactory2 that KeyFactory2.create makes: it parses with the given function. */
final class KeyFactoryImpl extends KeyFactory2 {
    private final ParametersParsingFunction keyRegistry;

    KeyFactoryImpl(Bytes keySource, Class primitiveClass, ParametersParsingFunction keyRegistry) {
        super(keySource, primitiveClass, null);
        this.keyRegistry = keyRegistry;
    }

    @Override
    public Parameters createPrimitive(ProtoParametersSerialization serializedKey) throws GeneralSecurityException {
        // Each call parses anew with nothing cached, and any GeneralSecurityException from the
        // function reaches the caller.
        return keyRegistry.parseParameters(serializedKey);
    }
}
