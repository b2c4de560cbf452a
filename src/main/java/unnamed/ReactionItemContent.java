/*
 * Compose item content for the reaction row: for each index it draws the reaction's image at 30 dp
 * and makes it clickable. The click handler is remembered per item and rebuilt only when the
 * callback or the reaction changes. Compose's changed bits decide whether the body runs or is
 * skipped. ReactionPickerListViewKt passes this lambda to LazyListScope.items.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ReactionItemContent extends Lambda implements Function4 {
    final List items;
    final Function1 onReactionClick;

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Unboxes the generic arguments and returns Unit for the Function4 contract.
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        int dirty;
        // When the caller gives no flags for a parameter, the composer is asked: 4 means changed
        // and 2 means unchanged for the scope, 32 and 16 for the index.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Example: changed 0, scope unchanged and index changed give dirty = 2 | 32 = 34; 34 & 147
        // = 2, which is not 146, so the body runs. It is skipped only when the masked value is
        // exactly 146 and the composer allows skipping.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
            }
            LocalReaction localReaction = (LocalReaction) this.items.get(index);
            composer.startReplaceGroup(-1679769779);
            // Uses the resource id when present and falls back to the URL.
            Object objResId = localReaction.getResId();
            if (objResId == null) {
                objResId = localReaction.getUrl();
            }
            Modifier sizeModifier = DpSizeModifier.size(Modifier.Companion, (float) 30);
            composer.startReplaceGroup(-54181104);
            // The reaction is compared by instance; a new reaction object or a new callback gives
            // a new ReactionClickAction.
            boolean zChanged = composer.changed(this.onReactionClick) | composer.changedInstance(localReaction);
            Object objRememberedValue = composer.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                ReactionClickAction reactionClickAction = new ReactionClickAction(this.onReactionClick, localReaction);
                composer.updateRememberedValue(reactionClickAction);
                objRememberedValue = reactionClickAction;
            }
            composer.endReplaceGroup();
            // The reaction's key is passed along with the image source and the clickable 30 dp
            // modifier.
            RemoteImageKt.RemoteImage(objResId, localReaction.getKey(), ClickModifiers.clickable(sizeModifier, (Function0) objRememberedValue), null, null, null, composer, 0, 56);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Skipping keeps the previous output for this group.
        composer.skipToGroupEnd();
    }

    public ReactionItemContent(List list, Function1 onReactionClick) {
        super(4);
        this.items = list;
        this.onReactionClick = onReactionClick;
    }
}
