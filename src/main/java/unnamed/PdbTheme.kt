package unnamed

import androidx.compose.runtime.Composable

/**
 * The app's compose theme as the screens call it: `PdbTheme { ... }` or
 * `PdbTheme.PdbThemeContent { ... }` provide the app palette (ThemeLocals) to the content.
 */
object PdbTheme {

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = ThemeLocals.Provide(content)

    @Composable
    fun PdbThemeContent(content: @Composable () -> Unit) = ThemeLocals.Provide(content)
}
