package pdb.app.profilebase;

/**
 * Styleable arrays list attribute ids in the order used when reading typed attributes.
 */
public final class R$styleable {
    private R$styleable() {
    }

    /**
     * The index into PostGridImagesLayout where imageConsumeWidth is read; it must match the
     * attribute's position in that array.
     */
    public static final int PostGridImagesLayout_imageConsumeWidth = 0;
    /**
     * Holds the same id as R$attr.imageConsumeWidth, so the index above reads that attribute.
     */
    public static final int[] PostGridImagesLayout = {0x7f0402e2};
}
