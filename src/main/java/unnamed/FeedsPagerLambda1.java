/*
 * Compose lambda body registered as lambda1 by FeedsPagerComposables; apart from the skip check
 * and tracing it makes no calls.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class FeedsPagerLambda1 implements Function2 {
    public static final FeedsPagerLambda1 INSTANCE = new FeedsPagerLambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Generic entry point: unboxes the changed flags from any Number and returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // If the low two bits equal 2 (changed 6 gives 6 & 3 = 2) and the composer may skip, the
        // group is skipped; changed 3 runs the body.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1181146522, changed, -1, "pdb.app.user.irl.feed.ComposableSingletons$FeedsPagerFragmentKt.lambda-1.<anonymous> (FeedsPagerFragment.kt:972)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
