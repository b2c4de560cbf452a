/*
 * Renders a premium badge as the content of a setting action cell and skips the work when the
 * composer reports that nothing changed. It has the same body as the first setting-action lambda
 * but is registered under its own key, -1850505201.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SettingActionLambda2Composable implements Function3 {
    public static final SettingActionLambda2Composable INSTANCE = new SettingActionLambda2Composable();

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        render((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(RowScope $this$SettingActionCell, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$SettingActionCell, "$this$SettingActionCell");
        // Returns early only when the flags masked by 17 are exactly 16 and skipping is allowed,
        // so the trace start and end below are never split by the return.
        if (($changed & 17) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1850505201, $changed, -1, "pdb.app.user.irl.preference.ComposableSingletons$IRLPreferenceSheetKt.lambda-2.<anonymous> (IRLPreferenceSheet.kt:370)");
        }
        // Passes null with 1 as the last argument, the same badge call the first setting-action
        // lambda makes.
        PremiumBannerKt.PremiumBadge(null, $composer, 0, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
