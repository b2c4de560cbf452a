package pdb.app.base.wigets

import unnamed.Badge

data class MenuState(
    val isDark: Boolean,
    val selectedId: Int,
    val menus: List<LottieBottomNavBar.Menu>,
    val tabs: List<LottieBottomNavBar.Menu> = emptyList(),
    val badges: List<Badge> = emptyList(),
    val lottieMode: Boolean = tabs.isEmpty()
) {
    /** The menus shown. */
    val items: List<LottieBottomNavBar.Menu> get() = menus

    /** Menus that replace the shown one of the same id (a remote-config variant of a tab). */
    val overrides: List<LottieBottomNavBar.Menu> get() = tabs

    /** Whether every tab animates (Lottie) rather than showing its icon. */
    val lottieOverride: Boolean? get() = lottieMode

    /**
     * Logs print the name BottomMenuState.
     */
    override fun toString(): String =
        "BottomMenuState(isDark=$isDark, activeId=$selectedId, menus=$menus, abTestMenus=$tabs, badges=$badges, lottieMode=$lottieMode)"
}
