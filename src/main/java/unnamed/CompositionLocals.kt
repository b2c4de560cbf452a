/*
 * Creates a nullable composition local and reads it, falling back to context-derived values when
 * nothing is provided.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * 与compositionLocalOf()的区别是，支持明确提供默认值
 */
fun compositionLocal(
    local: ProvidableCompositionLocal<LocalValue?> = staticCompositionLocalOf {
        defaultLocalValue()
    },
) = local

private fun defaultLocalValue(): LocalValue? {
    return null
}

@Composable
@ReadOnlyComposable
fun currentOrDefault(
    local: ProvidableCompositionLocal<LocalValue?>
): LocalValue? {
    // The default factory yields null, so without a provider the value comes from LocalValues
    // built from the current context.
    return local.current ?: LocalValues.fromContext(LocalContext.current)
}
