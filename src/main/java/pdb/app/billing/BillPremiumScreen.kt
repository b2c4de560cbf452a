/*
 * Lays out the premium purchase sheet from one immutable BillPremiumScreenState and reports taps
 * and page changes through callbacks. The only state it remembers itself is the pager position.
 * From top to bottom it shows a back and feedback bar, then a feature pager that reports the page
 * in view through onSelectItem, then an optional level-up strip. Below those come a block chosen
 * by the plan load state, a hint, and a continue button tied to the purchase state. PremiumFeature
 * renders one pager page and PlanRow renders one plan, and a leave dialog covers everything when
 * the state asks for it.
 */
package pdb.app.billing

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import unnamed.LoadState3
import unnamed.LocalThemeColors
import unnamed.PremiumLevelUp
import unnamed.Product
import pdb.app.wording.R as WordingR

/**
 * What the premium sheet shows: the features to page through, the plans and the selected one,
 * the load state of the plans and of the purchase, and whether the leave popup is up.
 */
data class BillPremiumScreenState(
    val navBarHeight: Int = 0,
    val layoutType: String? = null,
    val premiumItems: List<PremiumItem> = emptyList(),
    val initialIndex: Int = 0,
    val premiumLevelUpUser: List<String> = emptyList(),
    val showLeaveUp: Boolean = false,
    val plans: List<Product> = emptyList(),
    val selectedProduct: Product? = null,
    val showDayPrice: Boolean = false,
    val loadState: LoadState3 = LoadState3.NONE,
    val continueState: LoadState3 = LoadState3.NONE,
    val continueHintText: AnnotatedString? = null,
    val showLeavePopup: Boolean = false,
)

/**
 * The premium sheet: the features in a pager, the users who went premium, the plans, the continue
 * button and the leave popup. A failed plan load offers a retry.
 */
@Composable
fun BillPremiumScreen(
    modifier: Modifier,
    state: BillPremiumScreenState,
    onProductSelected: (Product) -> Unit,
    onContinueClick: () -> Unit,
    onBackPressed: () -> Unit,
    onOpenFeedback: () -> Unit,
    onAttachBilling: () -> Unit,
    onSelectItem: (PremiumItem) -> Unit,
    onClearLoading: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThemeColors.current
    /**
     * navBarHeight arrives in pixels and is converted here so the bottom spacer clears the
     * navigation bar.
     */
    val navBarPadding = with(LocalDensity.current) { state.navBarHeight.toDp() }
    Column(modifier = modifier.statusBarsPadding()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(pdb.app.base.R.drawable.ic_back),
                contentDescription = "Back",
                tint = colors.textPrimary,
                modifier = Modifier
                    .size(40.dp)
                    .clickable(onClick = onBackPressed)
                    .padding(8.dp),
            )
            // Pushes the feedback icon to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = ImageVector.vectorResource(pdb.app.base.R.drawable.ic_question),
                contentDescription = stringResource(WordingR.string.send_feedback),
                tint = colors.textPrimary,
                modifier = Modifier
                    .size(40.dp)
                    .clickable(onClick = onOpenFeedback)
                    .padding(8.dp),
            )
        }

        // This check is needed before building the pager: for an empty list lastIndex is -1, and
        // coerceIn(0, -1) throws IllegalArgumentException.
        if (state.premiumItems.isNotEmpty()) {
            // Out-of-range start pages are clamped: initialIndex 7 with three items opens page 2,
            // and -1 opens page 0. The page count is read through a lambda, so it follows the
            // current list.
            val pagerState = rememberPagerState(
                initialPage = state.initialIndex.coerceIn(0, state.premiumItems.lastIndex),
                pageCount = { state.premiumItems.size },
            )
            // The effect restarts when the pager or the list changes. snapshotFlow emits the
            // current page at once and again on each change, so onSelectItem also fires for the
            // opening page. getOrNull drops a page that lies past the end of a list that has
            // shrunk.
            LaunchedEffect(pagerState, state.premiumItems) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    state.premiumItems.getOrNull(page)?.let(onSelectItem)
                }
            }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                PremiumFeature(state.premiumItems[page])
            }
        }

        // Shown only when the flag is on and there is at least one user to list.
        if (state.showLeaveUp && state.premiumLevelUpUser.isNotEmpty()) {
            PremiumLevelUp(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp),
                leaveUpUsers = state.premiumLevelUpUser,
                color = colors.surface,
            )
        }

        // Takes up the leftover height so the plans, hint and button sit at the bottom of the
        // column.
        Spacer(modifier = Modifier.weight(1f))

        // Branches on the plan load state: a spinner while loading, a retry on error, and the plan
        // list in every other state. An empty plan list draws nothing.
        when (state.loadState) {
            LoadState3.LOADING -> CircularProgressIndicator(
                color = colors.accent,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(24.dp),
            )
            // The retry calls onAttachBilling, and its label is the common OK text.
            LoadState3.ERROR -> TextButton(
                onClick = onAttachBilling,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(text = stringResource(WordingR.string.common_ok), color = colors.accent)
            }
            else -> Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(horizontal = 24.dp),
            ) {
                // A plan counts as selected when its planId matches the selected product's, so a
                // different Product object with the same id is still highlighted. With no
                // selection, no plan is highlighted.
                state.plans.forEach { plan ->
                    PlanRow(
                        plan = plan,
                        selected = plan.planId == state.selectedProduct?.planId,
                        showDayPrice = state.showDayPrice,
                        onClick = { onProductSelected(plan) },
                    )
                }
            }
        }

        // The hint appears only when the state carries one; as an AnnotatedString it can hold
        // styled spans.
        state.continueHintText?.let {
            Text(
                text = it,
                color = colors.textSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp),
            )
        }

        // Enabled only when a plan is chosen and no purchase is running, so onContinueClick cannot
        // fire again while one is in flight.
        Button(
            onClick = onContinueClick,
            enabled = state.selectedProduct != null && state.continueState != LoadState3.LOADING,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.background),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 8.dp),
        ) {
            // While the purchase runs, a small spinner in the background colour takes the place of
            // the label.
            if (state.continueState == LoadState3.LOADING) {
                CircularProgressIndicator(color = colors.background, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
            } else {
                Text(
                    text = stringResource(WordingR.string.common_continue),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 6.dp),
                )
            }
        }
        // 16 dp of margin plus the navigation bar height converted above.
        Spacer(modifier = Modifier.height(16.dp + navBarPadding))
    }

    /**
     * Tapping outside and pressing continue both call onClearLoading; only cancel calls onDismiss.
     */
    if (state.showLeavePopup) {
        AlertDialog(
            onDismissRequest = onClearLoading,
            title = { Text(text = stringResource(WordingR.string.premium_leave_popup_title)) },
            text = { Text(text = stringResource(WordingR.string.premium_leave_popup_content)) },
            confirmButton = {
                TextButton(onClick = onClearLoading) {
                    Text(text = stringResource(WordingR.string.common_continue))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(WordingR.string.common_cancel))
                }
            },
        )
    }
}

/**
 * One feature: its icon (the local one, else the image at its url), its title and description.
 */
@Composable
private fun PremiumFeature(item: PremiumItem) {
    val colors = LocalThemeColors.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 12.dp),
    ) {
        val iconModifier = Modifier.size(120.dp)
        val resIcon = item.resIcon
        // A bundled drawable takes priority; otherwise the icon field is passed to Coil's
        // AsyncImage as its model.
        if (resIcon != null) {
            androidx.compose.foundation.Image(
                painter = painterResource(resIcon),
                contentDescription = null,
                modifier = iconModifier,
            )
        } else {
            AsyncImage(model = item.icon, contentDescription = null, modifier = iconModifier)
        }
        // tintColor is an ARGB int applied to the title text. Without it, the theme's primary text
        // colour is used.
        Text(
            text = item.content,
            color = item.tintColor?.let { Color(it) } ?: colors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 12.dp),
        )
        Text(
            text = item.description,
            color = colors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

/**
 * One plan: its length, its price (and per-day price when asked), its label, and a border in the
 * accent colour when selected.
 */
@Composable
private fun PlanRow(plan: Product, selected: Boolean, showDayPrice: Boolean, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    // The selected plan gets a thicker 2 dp border in the accent colour, and the others a 1 dp
    // border in the divider colour. The whole card is the click target.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = colors.surface,
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) colors.accent else colors.divider),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // weight(1f) gives the length and price all the width the label column leaves.
            Column(modifier = Modifier.weight(1f)) {
                // Only 'W' counts as weekly, and any other base period falls back to the month
                // count. Example: basePeriod 'W' with week 4 fills common_x_weeks with "4".
                val length = if (plan.basePeriod == 'W') {
                    stringResource(WordingR.string.common_x_weeks, plan.week.toString())
                } else {
                    stringResource(WordingR.string.common_x_months, plan.month.toString())
                }
                Text(text = length, color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(text = plan.price, color = colors.textSecondary, fontSize = 14.sp)
            }
            Column(horizontalAlignment = Alignment.End) {
                // An explicit selectedLabel takes priority. Otherwise a popular plan shows the
                // popular text, and other plans show no label.
                val label = plan.selectedLabel
                    ?: if (plan.isPopular) stringResource(WordingR.string.premium_popular) else null
                label?.let {
                    Box {
                        Text(text = it, color = colors.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
                // The per-day figure is prefixed with the currency symbol, or with nothing when
                // the plan has none, and then fills the premium_only_price_of_day string.
                if (showDayPrice) {
                    Text(
                        text = stringResource(
                            WordingR.string.premium_only_price_of_day,
                            (plan.currencySymbol ?: "") + plan.scalePricePerDay(),
                        ),
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
