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
        lazyListScope.items(list.size(), null, new ContentTypeItems(ContentTypeLambda.INSTANCE, list), (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ReactionItemContent(list, onReactionClick)));
        return Unit.INSTANCE;
    }

    public static final void ReactionList(Modifier modifier, List list, Func1 onReactionClick, Composer composer, int i) {
        int i2;
        Checks.checkParam(modifier, "modifier");
        Checks.checkParam(list, "reactions");
        Checks.checkParam(onReactionClick, "onReactionClick");
        Composer composerStartRestartGroup = composer.startRestartGroup(-205187515);
        if ((i & 6) == 0) {
            i2 = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerStartRestartGroup.changedInstance(list) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerStartRestartGroup.changedInstance(onReactionClick) ? 256 : 128;
        }
        if ((i2 & 147) != 146 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-205187515, i2, -1, "pdb.app.chat.widgets.ReactionList (ReactionPickerListView.kt:75)");
            }
            Arrangement.HorizontalOrVertical horizontalOrVerticalM = DpArrangement.spacedBy((float) 6);
            composerStartRestartGroup.startReplaceGroup(-578174434);
            int i3 = i2 & 896;
            boolean z = composerStartRestartGroup.changedInstance(list) | (i3 == 256);
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (z || objRememberedValue == Composer.Companion.getEmpty()) {
                Func1 contentLambda = scope -> ReactionList$lambda$1$lambda$0(list, onReactionClick, (LazyListScope) scope);
                composerStartRestartGroup.updateRememberedValue(contentLambda);
                objRememberedValue = contentLambda;
            }
            Func1 content = (Func1) objRememberedValue;
            composerStartRestartGroup.endReplaceGroup();
            LazyDslKt.LazyRow(modifier, null, null, false, horizontalOrVerticalM, null, null, false, null, content, composerStartRestartGroup, (i2 & 14) | 24576, 494);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((composer2, changed) -> ReactionListWithFlags(modifier, list, onReactionClick, i, (Composer) composer2, (Integer) changed));
        }
    }

    public static final Unit ReactionListWithFlags(Modifier modifier, List list, Func1 onReactionClick, int i, Composer composer, int i2) {
        ReactionList(modifier, list, onReactionClick, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
