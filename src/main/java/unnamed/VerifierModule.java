package unnamed;

/** The module that provides a {@link FileVerifier}. */
public final class VerifierModule {
}
