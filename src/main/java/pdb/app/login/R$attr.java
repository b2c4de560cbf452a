package pdb.app.login;

/**
 * Attribute IDs for this module; the values must stay equal to the entries in R$styleable arrays,
 * which repeat them as literals.
 */
public final class R$attr {
    public static final int action_disable_color = 2130968633;
    public static final int action_enable_color = 2130968634;
    public static final int action_text = 2130968637;
    public static final int option_bg_color = 2130969701;
    public static final int option_border_color = 2130969702;
    public static final int option_icon = 2130969703;
    public static final int option_name = 2130969704;
    /**
     * Private so the class is only a holder of constants.
     */
    private R$attr() {
    }
}
