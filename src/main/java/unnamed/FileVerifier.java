package unnamed;

import java.io.File;
import java.security.GeneralSecurityException;

/** Verifies a file, for instance its signature; throws when it cannot. */
public interface FileVerifier {
    boolean verify(File file) throws GeneralSecurityException;
}
