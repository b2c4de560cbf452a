/*
 * Describes AES-GCM-SIV AEAD key parameters as a key size plus an output-prefix variant, and is
 * built through AesGcmSivParametersBuilder. Two instances are equal, and hash alike, when both
 * fields match. hasIdRequirement is true for every variant other than NO_PREFIX.
 */
package unnamed;

import com.google.crypto.tink.aead.AeadParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters.Variant;

import java.util.Objects;

public final class AesGcmSivParameters extends AeadParameters {
    public final int keySizeBytes;
    public final Variant variant;

    public static AesGcmSivParametersBuilder builder() {
        return new AesGcmSivParametersBuilder(null);
    }

    @Override
    public final boolean hasIdRequirement() {
        return this.variant != Variant.NO_PREFIX;
    }

    public final int getKeySizeBytes() {
        return this.keySizeBytes;
    }

    public final Variant getVariant() {
        return this.variant;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters that = (AesGcmSivParameters) object;
        // Variants are compared with ==, so equality relies on each variant being a shared
        // constant such as NO_PREFIX.
        return that.keySizeBytes == this.keySizeBytes && that.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Including the class object in the hash keeps these hashes apart from those of other
        // types built from the same sizes.
        return Objects.hash(AesGcmSivParameters.class, Integer.valueOf(this.keySizeBytes), this.variant);
    }

    @Override
    public final String toString() {
        return "AesGcmSiv Parameters (variant: " + this.variant + ", " + this.keySizeBytes + "-byte key)";
    }

    public AesGcmSivParameters(int keySizeBytes, Variant variant, AccessMarker aesGcmSivParamsBuilder) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
