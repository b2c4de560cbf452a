package unnamed;

import java.security.GeneralSecurityException;

/** Makes a cipher engine for an algorithm name. */
public interface CipherFactory {
    Object create(String algorithm) throws GeneralSecurityException;
}
