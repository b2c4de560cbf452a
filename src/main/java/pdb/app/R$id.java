package pdb.app;

/**
 * View and menu item ids; the same number can be looked up from any layout that declares that id.
 */
public final class R$id {
    public static final int adContainer = 0x7f0a007c;
    /**
     * Same value as divider in the ads module, so both modules resolve to one shared id.
     */
    public static final int divider = 0x7f0a020b;
    public static final int explore = 0x7f0a0246;
    public static final int fragment_container = 0x7f0a026c;
    public static final int homeBottomNavView = 0x7f0a0294;
    public static final int homeFragmentContainer = 0x7f0a0299;
    public static final int homeMenuExplore = 0x7f0a029a;
    public static final int homeMenuProfile = 0x7f0a029b;
    public static final int homeMenuSearch = 0x7f0a029c;
    public static final int homeRootLayout = 0x7f0a029d;
    public static final int home_nav_xml = 0x7f0a029e;
    public static final int home_toolbar_inbox = 0x7f0a029f;
    public static final int home_toolbar_setting = 0x7f0a02a0;
    public static final int home_toolbar_share = 0x7f0a02a1;
    public static final int navBarLayout = 0x7f0a050b;
    public static final int tabHomeChats = 0x7f0a06b3;
    public static final int tabHomeChatsV2 = 0x7f0a06b4;
    public static final int tabHomeCommunity = 0x7f0a06b5;
    public static final int tabHomeFriends = 0x7f0a06b6;
    public static final int tabHomeInbox = 0x7f0a06b7;
    public static final int tabHomePersonality = 0x7f0a06b8;
    public static final int tabHomeStoryFeed = 0x7f0a06b9;
    public static final int tabHomeUser = 0x7f0a06ba;
    public static final int trending = 0x7f0a0723;
    public static final int user = 0x7f0a086f;

    private R$id() {
    }
}
