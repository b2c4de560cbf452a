package pdb.app.tweak;

/**
 * Holds fixed resource ids for string-array resources; these values must match the resources
 * packaged with the app.
 */
public final class R$array {

    private R$array() {}

    public static final int api_domain = 2130903042;

    public static final int api_domain_entries = 2130903043;

    public static final int cms_domain = 2130903044;

    public static final int cms_domain_entries = 2130903045;

    public static final int file_log_level_keys = 2130903049;

    public static final int file_log_levels = 2130903050;

    public static final int share_domain = 2130903053;

    public static final int share_domain_entries = 2130903054;
}
