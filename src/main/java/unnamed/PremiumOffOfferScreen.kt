package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.billing.PremiumOffOfferState
import pdb.app.wording.R as WordingR

/**
 * The full-screen premium offer: its animation, title and features, the time left, the price with
 * the original one struck through, and the buy button. The style, when given, replaces the title,
 * animation, features and colour. When the time is up, [onCountDownEnd] is called once.
 */
@Composable
fun premiumOffOfferScreen(
    state: PremiumOffOfferState,
    style: PremiumOffOfferV3StyleState?,
    onPremiumClick: () -> Unit,
    onCountDownEnd: () -> Unit,
    onRequestClose: () -> Unit,
) {
    val color = style?.color ?: colorResource(R.color.premium_main)
    val endAt = remember(state) { System.currentTimeMillis() + state.countDownSec * 1000L }
    var remainSec by remember(state) { mutableLongStateOf(state.countDownSec.toLong()) }
    LaunchedEffect(endAt) {
        while (remainSec > 0) {
            delay(1000L)
            remainSec = ((endAt - System.currentTimeMillis()) / 1000L).coerceAtLeast(0L)
        }
        onCountDownEnd()
    }

    val defaultTitle = stringResource(
        WordingR.string.premium_offer_off_title,
        stringResource(WordingR.string.premium_offer_x_off, "${state.offPercentInt}%"),
    )
    val features = style?.features?.filterIsInstance<String>() ?: listOf(
        stringResource(WordingR.string.premium_offer_off_item_unlock_all),
        stringResource(WordingR.string.premium_offer_off_item_visitor),
        stringResource(WordingR.string.premium_offer_off_item_coins),
        stringResource(WordingR.string.premium_offer_off_item_ads),
    )
    val priceText = stringResource(
        WordingR.string.premium_offer_off_get_price,
        state.period,
        state.originalPrice,
        state.offPrice,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.content_bg))
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
        ) {
            Spacer(modifier = Modifier.weight(1f))
            style?.animationName?.let { name ->
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset(name))
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(160.dp),
                )
            }
            Text(
                text = style?.title ?: AnnotatedString(defaultTitle),
                color = colorResource(R.color.gray_01),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
            )
            Text(
                text = stringResource(WordingR.string.premium_offer_off_end_in_x, DateFormatter.format(remainSec)),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.padding(top = 24.dp),
            ) {
                features.forEach { OffLine(text = it, tint = color) }
            }
            Spacer(modifier = Modifier.weight(1f))
            Button(
                onClick = onPremiumClick,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = color),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
            ) {
                Text(
                    text = buildAnnotatedString {
                        append(priceText)
                        val start = priceText.indexOf(state.originalPrice)
                        if (start >= 0) {
                            addStyle(
                                SpanStyle(textDecoration = TextDecoration.LineThrough, fontWeight = FontWeight.Normal),
                                start,
                                start + state.originalPrice.length,
                            )
                        }
                    },
                    color = colorResource(R.color.content_bg),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 8.dp),
                )
            }
        }
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = colorResource(R.color.gray_01),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(24.dp)
                .clickable(onClick = onRequestClose),
        )
    }
}
