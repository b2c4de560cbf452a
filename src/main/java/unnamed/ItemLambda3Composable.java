/*
 * Renders one lazy-list item: a row that holds a gray "personality" label in 14sp text, followed
 * by a premium badge. The row has padding values 12, 8, 12 and 8, places children 4 apart and
 * aligns them to the top. The code is the expanded form of a Row call. It skips when nothing
 * changed, starts a reusable layout node, writes the measure policy, composition locals, key hash
 * and modifier into it, emits the two children and closes the node.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import pdb.app.wording.R;

public final class ItemLambda3Composable implements Function3 {
    public static final ItemLambda3Composable INSTANCE = new ItemLambda3Composable();

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Unboxes the changed flags and returns Unit because Function3 must return an object.
        render((LazyItemScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(LazyItemScope $this$item, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // The body is skipped only when the flags masked by 17 equal exactly 16 and the composer
        // allows skipping; for example, 16 with skipping enabled jumps to the group end, while 17
        // or 0 renders.
        if ((($changed & 17) != 16 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is the same key this lambda is registered under in
                // IrlPreferenceComposables, so trace events can be matched to it.
                ComposerKt.traceEventStart(-1703870691, $changed, -1, "pdb.app.user.irl.preference.ComposableSingletons$IRLPreferenceSheetKt.lambda-3.<anonymous> (IRLPreferenceSheet.kt:652)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier it = DpPaddingModifier.padding(
                    companion,
                    (float) 12,
                    (float) 8,
                    (float) 12,
                    (float) 8
            );
            Arrangement.HorizontalOrVertical spacing = DpArrangement.spacedBy((float) 4);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical top = alignment.getTop();
            // The measure policy combines the 4-unit spacing with top vertical alignment; 6 is the
            // changed-flags value passed for those two arguments.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(spacing, top, $composer, 6);
            // The key hash, composition locals and materialized modifier are read before
            // startReusableNode and written into the node below.
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer, it);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 factory$iv = uiNode.getConstructor();
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            // A node is created only while inserting, on first composition; on later passes the
            // existing node is reused and only updated.
            if ($composer.getInserting()) {
                $composer.createNode(factory$iv);
            } else {
                $composer.useNode();
            }
            Composer $this$ReusableComposeNode$iv = $composer;
            // Each value reaches the node through the matching ComposeUiNode setter.
            ComposeNodeUpdater.set(
                    $this$ReusableComposeNode$iv,
                    rowMeasurePolicy,
                    uiNode.getSetMeasurePolicy()
            );
            ComposeNodeUpdater.set(
                    $this$ReusableComposeNode$iv,
                    currentCompositionLocalMap,
                    uiNode.getSetResolvedCompositionLocals()
            );
            Function2 setCompositeKeyHash$iv = uiNode.getSetCompositeKeyHash();
            // The key hash is remembered first and then applied, and only when inserting or when
            // it differs from the remembered value, so unchanged passes do no write.
            if ($this$ReusableComposeNode$iv.getInserting() || !Intrinsics.areEqual($this$ReusableComposeNode$iv.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                $this$ReusableComposeNode$iv.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                $this$ReusableComposeNode$iv.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash$iv);
            }
            // The modifier is the last node property set before the children are emitted.
            ComposeNodeUpdater.set(
                    $this$ReusableComposeNode$iv,
                    materializedModifier,
                    uiNode.getSetModifier()
            );
            // The children are emitted in row scope, which allows the badge's per-child alignment
            // below.
            RowScope scope = RowScopeInstance.INSTANCE;
            String title = StringResources_androidKt.stringResource(R.string.personality, $composer, 0);
            long fontSize = TextUnitKt.getSp(14);
            // A 19.6sp line height is 1.4 times the 14sp font size.
            long lineHeight = TextUnitKt.getSp(19.6);
            FontWeight weight = new FontWeight(400);
            long color = ColorResources_androidKt.colorResource(pdb.app.base.R.color.gray_04, $composer, 0);
            // A letter spacing of 0.42sp is 0.03 times the 14sp font size.
            long letterSpacing = TextUnitKt.getSp(0.42);
            // Only the title and the style carry values; the nulls and zeros fill unused
            // positions, and 65534 is 0xFFFE, which has every low-16 bit set except bit 0.
            StyledText.Text(
                    title,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    StyledText.style(color, fontSize, weight, letterSpacing, lineHeight),
                    $composer,
                    0,
                    0,
                    65534
            );
            // The badge is centered vertically on its own, overriding the row's top alignment for
            // this one child.
            PremiumBannerKt.PremiumBadge(scope.align(companion, alignment.getCenterVertically()), $composer, 0, 0);
            // Closes the node opened by startReusableNode; the two calls must stay paired on the
            // rendering path.
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is the skipping path, where no node is opened, so no endNode is needed.
            $composer.skipToGroupEnd();
        }
    }
}
