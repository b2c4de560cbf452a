package unnamed

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import pdb.app.base.R

/**
 * The app's compose theme as the screens call it: `PdbTheme { ... }` or
 * `PdbTheme.PdbThemeContent { ... }` provide the app palette (ThemeLocals) to the content.
 */
object PdbTheme {

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = ThemeLocals.Provide(content)

    @Composable
    fun PdbThemeContent(content: @Composable () -> Unit) = ThemeLocals.Provide(content)

    /** Selected text and its handles in the app's green, as the bio field's cursor. */
    @Composable
    fun textSelectionColors(): TextSelectionColors = colorResource(R.color.pbdgreen_04).let {
        TextSelectionColors(handleColor = it, backgroundColor = it.copy(alpha = 0.4f))
    }
}
