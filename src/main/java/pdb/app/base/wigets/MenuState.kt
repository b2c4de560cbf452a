package pdb.app.base.wigets

data class MenuState(
    val isDark: Boolean,
    val activeId: Int,
    val menus: List<*>,
    val abTestMenus: List<*> = emptyList<Any>(),
    val badges: List<*> = emptyList<Any>(),
    val lottieMode: Boolean = abTestMenus.isEmpty()
) {
    /**
     * Logs print the name BottomMenuState.
     */
    override fun toString(): String =
        "BottomMenuState(isDark=$isDark, activeId=$activeId, menus=$menus, abTestMenus=$abTestMenus, badges=$badges, lottieMode=$lottieMode)"
}
