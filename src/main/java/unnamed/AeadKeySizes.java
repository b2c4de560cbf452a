package unnamed;

/** What KeyParametersBuilder builds: an AEAD key's sizes in bytes and its variant. */
public final class AeadKeySizes {
    public final int keySize;
    public final int macKeySize;
    public final int tagSize;
    public final KeyVariant variant;

    AeadKeySizes(int keySize, int macKeySize, int tagSize, KeyVariant variant) {
        this.keySize = keySize;
        this.macKeySize = macKeySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
