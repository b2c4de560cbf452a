/*
 * Holds fourteen stored colour roles, each with a light default, and many computed getters and
 * functions that return one of those roles under another name, a few of them derived. A screen
 * reads one role whichever alias it uses, so changing a constructor value changes every alias of
 * it. The companion gives the composition's palette from LocalAppColors, plus fixed colours that
 * stay the same in light and dark.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The app's Compose palette, a light and a dark set ([LightAppColors], [DarkAppColors]). Screens read
 * it through [LocalAppColors] or [ThemeLocals]; the roles have the several names the screens use.
 */
data class AppColors(
    val background: Color = Color(0xFFFFFFFF),
    val surface: Color = Color(0xFFF3F3F3),
    val cardBackground: Color = Color(0xFFF6F6F6),
    val primary: Color = Color(0xFF1A1A1A),
    val onPrimary: Color = Color(0xFFFFFFFF),
    val accent: Color = Color(0xFFFFB800),
    val textPrimary: Color = Color(0xFF1A1A1A),
    val textSecondary: Color = Color(0xFF6B6B6B),
    val textHint: Color = Color(0xFFA3A3A3),
    val border: Color = Color(0x1F000000),
    val shadow: Color = Color(0x29000000),
    val unselected: Color = Color(0xFFBFB8B8),
    val coinGreen: Color = Color(0xFF35C26B),
    val coinOrange: Color = Color(0xFFFF8A00),
) {
    /**
     * These aliases are computed getters, not constructor properties, so they follow any copy() of
     * their role and take no part in equals, hashCode or componentN.
     */
    val text get() = textPrimary
    val textColor get() = textPrimary
    val titleColor get() = textPrimary
    val textTitle get() = textPrimary
    val primaryText get() = textPrimary
    val primaryColor get() = primary
    val bodyText get() = textPrimary
    val descriptionColor get() = textSecondary
    val detailTextColor get() = textSecondary
    val voteTextColor get() = textSecondary
    val hintColor get() = textHint
    val hintText get() = textHint
    val iconTint get() = textPrimary
    val actionText get() = accent
    val buttonTextPrimary get() = onPrimary
    val buttonTextSecondary get() = textSecondary
    val badgeBackground get() = accent
    val badgeColor get() = accent
    /**
     * Accent at 15% opacity: with the default accent 0xFFFFB800 the alpha becomes about 38 of 255
     * (0.15 × 255 ≈ 38), that is 0x26FFB800.
     */
    val rewardBackground get() = accent.copy(alpha = 0.15f)
    val rewardText get() = accent
    val selectedColor get() = textPrimary
    val selectedLottieColor get() = accent
    val unselectedColor get() = unselected
    val greenCoinColor get() = coinGreen
    val orangeCoinColor get() = coinOrange
    val app_new get() = accent
    val app_new_text get() = textPrimary
    val app_new_text_dulled get() = textHint
    /**
     * apzero and divider both give border, default 0x1F000000: black at alpha 31 of 255, about
     * 12%.
     */
    val apzero get() = border
    val divider get() = border
    val textTertiary get() = textHint
    val textBasicSecondary get() = textSecondary
    val backgroundLight1 get() = cardBackground
    val checkedDayBackground get() = surface
    val checkedDayIcon get() = textPrimary
    val closeIconTint get() = textSecondary
    val surfaceVariant get() = surface
    val onSurface get() = textPrimary
    val onSurfaceVariant get() = textSecondary

    /**
     * Function forms of the same roles; Kotlin lets a function share a property's name, such as
     * surface() beside surface, because the call needs parentheses.
     */
    fun background() = background
    fun backgroundColor() = background
    fun surface() = surface
    fun surfaceColor() = surface
    fun contentColor() = textPrimary
    fun primary() = primary
    fun onPrimary() = onPrimary
    fun secondary() = textSecondary
    fun accentColor() = accent
    fun actionTextColor() = accent
    fun text() = textPrimary
    fun textColor() = textPrimary
    fun textPrimary() = textPrimary
    fun textSecondary() = textSecondary
    fun secondaryText() = textSecondary
    fun secondaryTextColor() = textSecondary
    fun shadow() = shadow
    fun shadowColor() = shadow
    fun accent() = accent

    /** Behind highlighted chips and badges, on which accent and badgeText read. */
    fun highlight() = primary
    /**
     * Pairs with highlight(): with the defaults this is white text on 0xFF1A1A1A.
     */
    fun badgeText() = onPrimary

    /** Behind the guide's speech bubbles, on which surface reads. */
    fun popup() = primary

    /** The request bar's title and description; its decline (gray) and accept (dark) buttons and their text. */
    fun titleColor() = textPrimary
    fun descriptionColor() = textSecondary
    /**
     * The decline button uses surface with textPrimary, and accept swaps to primary with
     * onPrimary. With the defaults that is dark text on 0xFFF3F3F3 and white on 0xFF1A1A1A.
     */
    fun declineContainer() = surface
    fun declineContent() = textPrimary
    fun acceptContainer() = primary
    fun acceptContent() = onPrimary

    /**
     * current and colors both read LocalAppColors.current, so they can only be read inside a
     * composable.
     */
    companion object {
        /** The palette of the composition. */
        val current: AppColors
            @Composable @ReadOnlyComposable get() = LocalAppColors.current
        val colors: AppColors
            @Composable @ReadOnlyComposable get() = LocalAppColors.current

        // Fixed colours that don't follow the theme.
        const val gradientStart = 0xFFFFC56EL
        const val gradientMiddle = 0xFFFF8FB1L
        const val gradientEnd = 0xFFA395EDL
        val textOnDark = Color(0xFFFFFFFF)
        /**
         * Fixed at 0xFF1A1A1A. Inside the class body an unqualified textColor means the instance
         * getter, which follows the palette, not this one.
         */
        val textColor = Color(0xFF1A1A1A)
        val buttonColor = Color(0xFF1A1A1A)
        val neutralOverlay = Color(0xFF000000)
        val likedOverlay = Color(0xFFFFD234)
        /**
         * Black at alpha 0x99, 153 of 255, so 60% opaque.
         */
        val guideBackdrop = Color(0x99000000)
        val barBackground = Color(0xFF202126)
        val fieldBackground = Color(0xFFF3F3F3)

        /**
         * Each call returns a new Color value. gray02 matches the default unselected.
         */
        fun gray02() = Color(0xFFBFB8B8)
        fun gray04() = Color(0xFFC1C7BD)
        fun contentBg() = Color(0xFF242424)
        /**
         * Same values as the default cardBackground and background roles, but a dark palette does
         * not change them.
         */
        fun cardBackground() = Color(0xFFF6F6F6)
        fun screenBackground() = Color(0xFFFFFFFF)
        /**
         * Returns the accent yellow, unlike the instance highlight(), which returns primary.
         */
        fun highlight() = Color(0xFFFFB800)
    }
}
