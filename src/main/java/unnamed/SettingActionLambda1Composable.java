/*
 * Renders a premium badge as the content of a setting action cell and skips the work when the
 * composer reports that nothing changed. The instance is a stateless singleton that
 * IrlPreferenceComposables wraps under the key -1202322098.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SettingActionLambda1Composable implements Function3 {
    public static final SettingActionLambda1Composable INSTANCE = new SettingActionLambda1Composable();

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        render((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(RowScope $this$SettingActionCell, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$SettingActionCell, "$this$SettingActionCell");
        // Returns early only when the flags masked by 17 are exactly 16 and skipping is allowed.
        // Because this return comes first, traceEventStart and traceEventEnd always run as a pair.
        if (($changed & 17) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1202322098, $changed, -1, "pdb.app.user.irl.preference.ComposableSingletons$IRLPreferenceSheetKt.lambda-1.<anonymous> (IRLPreferenceSheet.kt:347)");
        }
        // Unlike the item row, which passes an aligned modifier and 0 as its last argument, this
        // call passes null with 1 in the last position.
        PremiumBannerKt.PremiumBadge(null, $composer, 0, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
