/*
 * Adapts a FileVerifier to the FileCheck interface, so that a GeneralSecurityException counts as a
 * failed check. The module argument is not stored.
 */
package unnamed;

import java.io.File;
import java.security.GeneralSecurityException;

public final class CryptoFileFilter implements FileCheck {

    public final FileVerifier verifier;

    public CryptoFileFilter(VerifierModule module, FileVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public final boolean check(File file) {
        try {
            return this.verifier.verify(file);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
