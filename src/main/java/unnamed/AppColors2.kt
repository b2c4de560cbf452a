package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The dark palette of the subconscious purchase screens, provided through [LocalColors]
 * (AppLocals.kt, which gives its eleven colours in this order). The lavender button carries the
 * page's dark colour as its text.
 */
data class AppColors2(
    val background: Color,
    val primary: Color,
    val outline: Color,
    val tertiary: Color,
    val secondary: Color,
    val hint: Color,
    val accent: Color,
    val buttonBackground: Color,
    val scrim: Color,
    val surface: Color,
    val divider: Color,
) {
    fun primary() = primary
    fun secondary() = secondary
    fun outline() = outline
    fun buttonBackground() = buttonBackground
    fun buttonText() = background
}
