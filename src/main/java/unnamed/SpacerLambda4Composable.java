/*
 * Emits a spacer 24 units high as a lazy-list item and skips the work when the composer reports
 * that nothing changed. It is a stateless singleton with the same body as the other two spacer
 * lambdas. It is registered under its own key, -1807326060.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

public final class SpacerLambda4Composable implements Function3 {
    public static final SpacerLambda4Composable INSTANCE = new SpacerLambda4Composable();

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        render((LazyItemScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(LazyItemScope $this$item, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // The spacer renders unless the flags masked by 17 equal exactly 16 while skipping is
        // allowed; for example, 0 renders, and 16 with skipping enabled skips.
        if ((($changed & 17) != 16 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1807326060, $changed, -1, "pdb.app.user.irl.preference.ComposableSingletons$IRLPreferenceSheetKt.lambda-4.<anonymous> (IRLPreferenceSheet.kt:704)");
            }
            // Only the height is set, and 6 is the changed-flags value passed along with the
            // modifier.
            SpacerKt.Spacer(DpHeightModifier.height(Modifier.Companion, (float) 24), $composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is the skipping branch, so no trace event is opened or closed.
            $composer.skipToGroupEnd();
        }
    }
}
