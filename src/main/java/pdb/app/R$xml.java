package pdb.app;

/**
 * XML resource ids, one for network security settings and one for shortcuts.
 */
public final class R$xml {
    public static final int network_security_config = 0x7f180007;
    public static final int shortcuts = 0x7f180009;

    private R$xml() {
    }
}
