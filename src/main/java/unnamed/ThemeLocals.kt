package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The theme's composition locals under the names the screens use: the palette local
 * ([LocalAppColors]), the light and dark palettes, and a provider that picks one by the system's
 * dark mode.
 */
object ThemeLocals {
    val colors: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
    val localColors: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
    val LocalColors: ProvidableCompositionLocal<AppColors> @JvmName("localColorsLocal") get() = LocalAppColors
    val LocalAppColors: ProvidableCompositionLocal<AppColors> get() = unnamed.LocalAppColors

    fun localColors(): ProvidableCompositionLocal<AppColors> = LocalAppColors
    fun localTheme(): ProvidableCompositionLocal<AppColors> = LocalAppColors
    fun get(): ProvidableCompositionLocal<AppColors> = LocalAppColors

    /** The palette of the composition. */
    val current: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    /** Outside a composition (views): the light palette. */
    fun current(): AppColors = LightAppColors

    fun lightColors(): AppColors = LightAppColors
    fun darkColors(): AppColors = DarkAppColors
    fun lightTheme(): AppColors = LightAppColors
    fun darkTheme(): AppColors = DarkAppColors
    fun defaultTheme(): AppColors = LightAppColors

    /** Provides the dark palette in the system's dark mode, else the light one. */
    @Composable
    fun Provide(content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else LightAppColors,
            content = content,
        )
    }

    @Composable
    fun Provider(content: @Composable () -> Unit) = Provide(content)

    @Composable
    fun provide(content: @Composable () -> Unit) = Provide(content)

    @Composable
    fun AppTheme(content: @Composable () -> Unit) = Provide(content)
}
