/*
 * Holds the key size, IV size and output-prefix variant for AES-EAX AEAD keys; instances are
 * created through the builder, which passes an AccessMarker to the constructor. Equality and
 * hashing use the key size, the IV size and the variant. The tag size is fixed at 16 bytes, so it
 * needs no comparison.
 */
package unnamed;

import com.google.crypto.tink.aead.AeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters.Variant;

import java.util.Objects;

public final class AesEaxParameters extends AeadParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final Variant variant;

    public static AesEaxParametersBuilder builder() {
        return new AesEaxParametersBuilder(null);
    }

    /**
     * A key needs an ID exactly when its variant adds a prefix, and NO_PREFIX is the one variant
     * that adds none.
     */
    @Override
    public final boolean hasIdRequirement() {
        return this.variant != Variant.NO_PREFIX;
    }

    public final int getIvSizeBytes() {
        return this.ivSizeBytes;
    }

    public final int getKeySizeBytes() {
        return this.keySizeBytes;
    }

    public final Variant getVariant() {
        return this.variant;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AesEaxParameters)) {
            return false;
        }
        AesEaxParameters that = (AesEaxParameters) object;
        return that.keySizeBytes == this.keySizeBytes && that.ivSizeBytes == this.ivSizeBytes && that.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(AesEaxParameters.class, Integer.valueOf(this.keySizeBytes), Integer.valueOf(this.ivSizeBytes), 16, this.variant);
    }

    @Override
    public final String toString() {
        return "AesEax Parameters (variant: " + this.variant + ", " + this.ivSizeBytes + "-byte IV, 16-byte tag, and " + this.keySizeBytes + "-byte key)";
    }

    public AesEaxParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Variant variant, AccessMarker aesEaxParamsBuilder) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        // The tagSizeBytes argument is not read, so every instance carries a 16-byte tag, matching
        // the constant used in hashCode and toString.
        this.tagSizeBytes = 16;
        this.variant = variant;
    }
}
