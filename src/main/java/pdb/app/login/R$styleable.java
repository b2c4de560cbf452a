package pdb.app.login;

public final class R$styleable {
    /**
     * Order matters: the index constants below are positions in this array, so
     * action_disable_color is at 0, action_enable_color at 1, action_text at 2.
     */
    public static final int[] LoginActionButton = { 2130968633, 2130968634, 2130968637 };
    public static final int LoginActionButton_action_disable_color = 0;
    public static final int LoginActionButton_action_enable_color = 1;
    public static final int LoginActionButton_action_text = 2;
    /**
     * Index 0 is option_bg_color and index 3 is option_name; reordering the array without the
     * constants reads the wrong attribute.
     */
    public static final int[] LoginOptionView = { 2130969701, 2130969702, 2130969703, 2130969704 };
    public static final int LoginOptionView_option_bg_color = 0;
    public static final int LoginOptionView_option_border_color = 1;
    public static final int LoginOptionView_option_icon = 2;
    public static final int LoginOptionView_option_name = 3;
    private R$styleable() {
    }
}
