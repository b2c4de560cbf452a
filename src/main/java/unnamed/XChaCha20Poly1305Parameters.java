/*
 * Tink parameters holding a single Variant; equality, hash and string form all derive from that
 * variant. An ID requirement is reported for every variant except NO_PREFIX.
 */
package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;

import java.util.Objects;

/**
 * Parameters for XChaCha20Poly1305, which consist only of the variant.
 *
 * <p>It is immutable.
 */
public final class XChaCha20Poly1305Parameters extends Parameters {
    private final Variant variant;

    public XChaCha20Poly1305Parameters(Variant variant) {
        this.variant = variant;
    }

    /** Creates parameters with the given variant. */
    public static XChaCha20Poly1305Parameters of(Variant variant) {
        return new XChaCha20Poly1305Parameters(variant);
    }

    @Override
    public boolean hasIdRequirement() {
        // Variants other than NO_PREFIX prefix output with a key ID, so keys need one.
        return variant != Variant.NO_PREFIX;
    }

    public Variant getVariant() {
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof XChaCha20Poly1305Parameters)) {
            return false;
        }
        XChaCha20Poly1305Parameters that = (XChaCha20Poly1305Parameters) o;
        // Enum constants compare by identity; two instances holding the same variant are equal.
        return that.variant == variant;
    }

    @Override
    public int hashCode() {
        // Including the class makes the hash differ from that of any other object that hashes only
        // the same variant.
        return Objects.hash(XChaCha20Poly1305Parameters.class, variant);
    }

    @Override
    public String toString() {
        // A null variant throws NullPointerException here, since toString is called on it.
        return "XChaCha20Poly1305 Parameters (variant: "
                + variant.toString()
                + ")";
    }
}
