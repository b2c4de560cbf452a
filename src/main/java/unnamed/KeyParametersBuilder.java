/*
 * A mutable holder that the setters fill one field at a time and build turns into an AeadKeySizes;
 * the AccessMarker given to the constructor is not kept.
 */
package unnamed;

/** Collects an AEAD key's sizes and variant for AeadKeyFactory. */
public final class KeyParametersBuilder {
    private int keySize;
    private int macKeySize;
    private int tagSize;
    private KeyVariant variant;

    public KeyParametersBuilder(AccessMarker token) {
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setMacKeySize(int macKeySize) {
        this.macKeySize = macKeySize;
    }

    public void setTagSize(int tagSize) {
        this.tagSize = tagSize;
    }

    public void setVariant(KeyVariant variant) {
        this.variant = variant;
    }

    /**
     * Unset fields pass through as 0, or as a null variant; nothing is checked here.
     */
    public AeadKeySizes build() {
        return new AeadKeySizes(keySize, macKeySize, tagSize, variant);
    }
}
