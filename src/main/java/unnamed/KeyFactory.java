package unnamed;

import java.security.GeneralSecurityException;

/**
 * Base of a key manager's key factory (TypedKeyFactory): it names the manager and the key format's
 * class it serves, and a(format, random) makes a key of that format. Its third argument, which
 * TypedKeyFactory passes as null, no source gives a use for, so it is not kept.
 */
public abstract class KeyFactory {
    public final KeyManager keyManager;
    public final Class keyFormatClass;

    public KeyFactory(KeyManager keyManager, Class keyFormatClass, Object unused) {
        this.keyManager = keyManager;
        this.keyFormatClass = keyFormatClass;
    }

    public abstract KeyData a(KeyFormat format, RandomSource randomSource) throws GeneralSecurityException;
}
