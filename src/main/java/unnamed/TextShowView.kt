package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.billing.FlashSaleState
import pdb.app.repo.common.ColorInfo
import pdb.app.wording.R as WordingR

/**
 * The flash sale screen: the sale's title and features in its theme colours, a countdown while the
 * sale runs, its plans, the free-trial switch, and the continue and cancel actions. The close icon
 * appears once the sale's close delay has passed.
 */
@Composable
fun TextShowView(
    state: FlashSaleState,
    plans: List<PlanItem>?,
    onPlanClick: (PlanItem) -> Unit,
    onContinueClick: () -> Unit,
    onCancelClick: () -> Unit,
    onFreeTrialToggle: () -> Unit,
    onClose: () -> Unit,
) {
    val sale = state.saleData
    val theme = sale.theme
    val background = theme.backgroundColor.toComposeColor()
    val accent = theme.accentColor.toComposeColor()
    val fontColor = theme.fontColor.toComposeColor()
    val closeColor = theme.closeIconColor?.toComposeColor() ?: fontColor

    var closeVisible by remember { mutableStateOf((sale.closeButtonDelay ?: 0) <= 0) }
    LaunchedEffect(sale.closeButtonDelay) {
        val closeDelay = sale.closeButtonDelay ?: 0
        if (closeDelay > 0) {
            delay(closeDelay * 1000L)
            closeVisible = true
        }
    }

    // The countdown runs from the moment the screen is first shown.
    var remainSec by remember { mutableLongStateOf(sale.countdown.toLong()) }
    if (state.showCountDown) {
        LaunchedEffect(sale.cohort) {
            val endAt = System.currentTimeMillis() + sale.countdown * 1000L
            while (remainSec > 0) {
                delay(1000L)
                remainSec = ((endAt - System.currentTimeMillis()) / 1000L).coerceAtLeast(0L)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = state.highlightTitle ?: theme.title,
                color = accent,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            if (state.showCountDown) {
                Text(
                    text = stringResource(WordingR.string.premium_offer_off_end_in_x, DateFormatter.format(remainSec)),
                    color = fontColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                )
            }
            Column(modifier = Modifier.padding(top = 20.dp)) {
                theme.features.forEach { feature ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(vertical = 4.dp),
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(pdb.app.base.R.drawable.ic_chekced),
                            contentDescription = null,
                            tint = accent,
                            modifier = Modifier.size(24.dp),
                        )
                        Text(
                            text = feature,
                            color = fontColor,
                            fontSize = 16.sp,
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                }
            }
            if (state.showPlans && !plans.isNullOrEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.padding(top = 24.dp),
                ) {
                    plans.forEach { plan ->
                        FlashSalePlan(plan, accent, fontColor) { onPlanClick(plan) }
                    }
                }
            }
            if (state.showFreeSwitcher) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                ) {
                    Text(
                        text = stringResource(WordingR.string.premium_flash_sale_x_day_free, state.freeDay.toString()),
                        color = fontColor,
                        fontSize = 16.sp,
                        modifier = Modifier.weight(1f),
                    )
                    Switch(checked = state.isFreeChecked, onCheckedChange = { onFreeTrialToggle() })
                }
            }
            state.paymentDesc?.let {
                Text(
                    text = it,
                    color = fontColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                )
            }
            Button(
                onClick = onContinueClick,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = background),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
            ) {
                Text(
                    text = stringResource(WordingR.string.common_continue),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 6.dp),
                )
            }
            TextButton(onClick = onCancelClick, modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(WordingR.string.premium_offer_off_miss_out),
                    color = fontColor.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                )
            }
            state.bottomTermDesc?.let {
                Text(
                    text = it,
                    color = fontColor.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        if (closeVisible) {
            Icon(
                imageVector = ImageVector.vectorResource(pdb.app.base.R.drawable.ic_close),
                contentDescription = "Close",
                tint = closeColor,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(24.dp)
                    .clickable(onClick = onClose),
            )
        }
    }
}

/**
 * One plan: its title and price, its discount label, and a border in the accent colour when it is
 * selected.
 */
@Composable
private fun FlashSalePlan(plan: PlanItem, accent: Color, fontColor: Color, onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.Transparent,
        border = BorderStroke(if (plan.isSelected) 2.dp else 1.dp, if (plan.isSelected) accent else fontColor.copy(alpha = 0.3f)),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = plan.title, color = fontColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(text = plan.amount, color = fontColor.copy(alpha = 0.7f), fontSize = 14.sp)
            }
            plan.off?.let {
                Text(
                    text = it,
                    color = accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

private fun ColorInfo.toComposeColor(): Color = Color(red = rgba.R, green = rgba.G, blue = rgba.B, alpha = rgba.A)
