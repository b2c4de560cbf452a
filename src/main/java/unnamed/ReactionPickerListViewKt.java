/*
 * Composable horizontal list of reactions with 6 dp spacing, built on LazyRow. ReactionList checks
 * its arguments, works out changed flags, remembers the LazyRow content lambda, and registers a
 * restart lambda that calls it again through ReactionListWithFlags. The content lambda adds one
 * item per reaction, with ContentTypeItems for content types and ReactionItemContent to draw each
 * one.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public abstract class ReactionPickerListViewKt {
    public static final Unit ReactionList$lambda$1$lambda$0(List list, Func1 onReactionClick, LazyListScope lazyListScope) {
        Checks.checkParam(lazyListScope, "$this$LazyRow");
        // One item per reaction, with no keys; every content type is null because
        // ContentTypeLambda ignores its item. The composable lambda key is the same value
        // ReactionItemContent uses when it starts tracing.
        lazyListScope.items(list.size(), null, new ContentTypeItems(ContentTypeLambda.INSTANCE, list), (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ReactionItemContent(list, onReactionClick)));
        return Unit.INSTANCE;
    }

    public static final void ReactionList(Modifier modifier, List list, Func1 onReactionClick, Composer composer, int changed) {
        int dirty;
        Checks.checkParam(modifier, "modifier");
        Checks.checkParam(list, "reactions");
        Checks.checkParam(onReactionClick, "onReactionClick");
        Composer composerStartRestartGroup = composer.startRestartGroup(-205187515);
        // Per-parameter flags: modifier in bits 2/4, reactions in 16/32, callback in 128/256. The
        // higher value of each pair means changed.
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.changedInstance(list) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.changedInstance(onReactionClick) ? 256 : 128;
        }
        // The skip needs 2, 16 and 128 set and bit 1 clear, that is, all three parameters
        // unchanged.
        if ((dirty & 147) != 146 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-205187515, dirty, -1, "pdb.app.chat.widgets.ReactionList (ReactionPickerListView.kt:75)");
            }
            Arrangement.HorizontalOrVertical horizontalOrVerticalM = DpArrangement.spacedBy((float) 6);
            composerStartRestartGroup.startReplaceGroup(-578174434);
            // 256 in the callback bits means changed; a new list instance or a changed callback
            // rebuilds the content lambda.
            boolean z = composerStartRestartGroup.changedInstance(list) | ((dirty & 896) == 256);
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (z || objRememberedValue == Composer.Companion.getEmpty()) {
                Func1 contentLambda = scope -> ReactionList$lambda$1$lambda$0(list, onReactionClick, (LazyListScope) scope);
                composerStartRestartGroup.updateRememberedValue(contentLambda);
                objRememberedValue = contentLambda;
            }
            Func1 content = (Func1) objRememberedValue;
            composerStartRestartGroup.endReplaceGroup();
            // dirty & 14 forwards the modifier's change bits to LazyRow.
            LazyDslKt.LazyRow(modifier, null, null, false, horizontalOrVerticalM, null, null, false, null, content, composerStartRestartGroup, (dirty & 14) | 24576, 494);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        // When the restart scope is non-null, recomposition calls ReactionListWithFlags with the
        // same arguments and original flags.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((composer2, force) -> ReactionListWithFlags(modifier, list, onReactionClick, changed, (Composer) composer2, (Integer) force));
        }
    }

    /**
     * Sets the low bit of the caller's flags and passes them through updateChangedFlags before
     * calling ReactionList again.
     */
    public static final Unit ReactionListWithFlags(Modifier modifier, List list, Func1 onReactionClick, int changed, Composer composer, int force) {
        ReactionList(modifier, list, onReactionClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
