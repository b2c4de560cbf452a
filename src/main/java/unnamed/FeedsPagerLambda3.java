/*
 * Compose lambda body registered as lambda3 by FeedsPagerComposables; it performs only the skip
 * check and optional trace events.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class FeedsPagerLambda3 implements Function2 {
    public static final FeedsPagerLambda3 INSTANCE = new FeedsPagerLambda3();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts the arguments to Composer and an int taken from a Number, then returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The group is skipped when changed & 3 equals 2 and skipping is allowed; changed 1 gives
        // 1, so the body runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1514671716, changed, -1, "pdb.app.user.irl.feed.ComposableSingletons$FeedsPagerFragmentKt.lambda-3.<anonymous> (FeedsPagerFragment.kt:1029)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
