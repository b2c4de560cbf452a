package pdb.app.profilebase;

/**
 * Resource id for the imageConsumeWidth attribute; the styleable array of this package holds the
 * same value.
 */
public final class R$attr {
    private R$attr() {
    }

    public static final int imageConsumeWidth = 0x7f0402e2;
}
