package pdb.app;

/**
 * Drawable resource ids used for tab icons, launch artwork and toolbar icons.
 */
public final class R$drawable {
    /**
     * The tab drawables sit in a separate id range from the plain icons, so the ids here carry no
     * ordering meaning.
     */
    public static final int home_tab_explore = 0x7f080247;
    public static final int home_tab_profesonal = 0x7f080248;
    public static final int home_tab_profile = 0x7f080249;

    public static final int ic_explore = 0x7f0802d3;
    public static final int ic_explore_selected = 0x7f0802d5;
    public static final int ic_launcher_background = 0x7f080319;
    public static final int ic_perfesonal = 0x7f080354;
    public static final int ic_perfesonal_selected = 0x7f080355;
    public static final int ic_profile_user = 0x7f08036e;
    public static final int ic_profile_user_selected = 0x7f08036f;
    public static final int ic_share = 0x7f08039e;
    public static final int ic_tab_community_planet = 0x7f0803c8;
    public static final int ic_tab_personality = 0x7f0803cb;
    public static final int launch_screen = 0x7f08045d;
    public static final int splash_logo = 0x7f08055a;

    private R$drawable() {
    }
}
