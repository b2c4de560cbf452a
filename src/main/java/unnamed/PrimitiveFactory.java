package unnamed;

import java.security.GeneralSecurityException;

/** Makes a key of a format with the given randomness (TypedKeyFactory hands its key creation to it). */
public interface PrimitiveFactory {
    KeyData a(KeyFormat format, RandomSource randomSource) throws GeneralSecurityException;
}
