/*
 * Draws a discounted premium offer panel as Compose content inside an Android view, and hands user
 * actions and the end of a countdown back to the host through nullable callbacks. The host pushes
 * a PremiumOffOfferState into the state flow; while it is null, Content returns before drawing
 * anything. Once it is set, a deadline is fixed from countDownSec, a coroutine ticks once per
 * second toward it, and then onCountDownEnd is called. The two buttons call onPremiumClick and
 * onMissOutClick, which are read when tapped, so the host may assign them at any time.
 */
package pdb.app.billing

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import unnamed.PremiumItem as OffLine
import unnamed.TimeFormatter
import unnamed.reportError

/**
 * View that the host inflates or constructs, then drives by setting state and the three callbacks;
 * each callback is read when its event fires, so one left null makes that event a no-op.
 */
class PremiumOffOfferViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : WrapperComposeView(context, attributeSet, defStyleAttrs) {

    var onPremiumClick: (() -> Unit)? = null
    var onMissOutClick: (() -> Unit)? = null
    var onCountDownEnd: (() -> Unit)? = null
    /**
     * Single input for the UI: Content collects this flow, so assigning a new value recomposes,
     * and null hides the panel.
     */
    val state: MutableStateFlow<PremiumOffOfferState?> = MutableStateFlow(null)

    @Composable
    override fun Content() {
        // The early return happens before any remember or effect below, so the deadline and
        // countdown only begin once a non-null state arrives.
        val localState = state.collectAsState().value ?: return
        // Remembered without keys, so the deadline is fixed at the first composition that reaches
        // here. A later state with a different countDownSec does not move it; for example,
        // countDownSec = 90 taken at time T gives T + 90000 ms.
        val timePoint = remember {
            System.currentTimeMillis() + localState.countDownSec * 1000L
        }
        val countDownString = remember {
            mutableStateOf("")
        }

        // The constant key starts this coroutine once when it enters composition; recompositions
        // do not restart it, and leaving composition cancels it.
        LaunchedEffect(key1 = "countDown") {
            var residueSec = 0L
            while (true) {
                if (!isActive) {
                    return@LaunchedEffect
                }
                // Integer division truncates toward zero, so a remainder between -999 ms and +999
                // ms gives 0 and only about a full second past the deadline gives -1.
                residueSec = (timePoint - System.currentTimeMillis()) / 1000L
                countDownString.value = TimeFormatter.formatSeconds(residueSec)
                delay(1000L)
                // The check runs after the delay, so the negative value is formatted and shown for
                // one tick first. With countDownSec = 3 from T, the loop produces 3, 2, 1, 0 and
                // then -1 at about T + 4 s, and breaks at about T + 5 s.
                if (residueSec < 0) {
                    break
                }
            }

            // wait one more second before signalling the end
            delay(1000L)
            // Continuing the example, this fires about T + 6 s, later if delays drift. It runs on
            // the composition's coroutine, so a host that removes this view from here stops no
            // further ticks because the loop has already ended.
            onCountDownEnd?.invoke()
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fill vertically space to keep the content in the bottom
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // The card is pushed down 60 dp while the 120 dp animation below sits at the top of
            // this Box, so the animation's lower half overlaps the card's top edge.
            Box(contentAlignment = Alignment.TopStart) {
                Card(
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.content_bg)),
                    shape = RoundedCornerShape(16.dp),
                    modifier = Modifier.padding(top = 60.dp, start = 16.dp, end = 16.dp, bottom = 12.dp),
                ) {
                    // Children of this Box are stacked, and the image declared after the Column is
                    // drawn over the Column's upper area.
                    Box(modifier = Modifier) {
                        Column (
                            modifier = Modifier.padding(top = 60.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Read outside buildAnnotatedString because colorResource is
                            // composable and is captured here for use in the style.
                            val highlightColor = colorResource(R.color.viva_bright_pink)
                            val annotatedString = buildAnnotatedString {
                                // The percentage is formatted first so the same string can be
                                // inserted into the title and then found again in it to be
                                // highlighted.
                                val xOff = stringResource(
                                    id = pdb.app.wording.R.string.premium_offer_x_off,
                                    "${localState.offPercentInt}%"
                                )
                                val mainTitle = stringResource(
                                    id = pdb.app.wording.R.string.premium_offer_off_title,
                                    xOff
                                )
                                append(mainTitle)
                                // The highlight is found by searching the localized title for the
                                // inserted percentage text. Any exception thrown while styling is
                                // reported instead of breaking composition, and the already
                                // appended title is kept.
                                runCatching {
                                    val start = mainTitle.indexOf(xOff)
                                    addStyle(
                                        SpanStyle(
                                            color = highlightColor,
                                            fontSize = 32.sp,
                                            fontWeight = FontWeight.SemiBold,
                                        ),
                                        start,
                                        start + xOff.length,
                                    )
                                }.exceptionOrNull()?.let {
                                    reportError(it)
                                }
                            }
                            Text(
                                text = annotatedString,
                                color = colorResource(R.color.gray_01),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                                modifier =  Modifier
                                    .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 16.dp)
                                    .fillMaxWidth()
                            )

                            // The benefit lines are left-aligned among themselves, while this
                            // Column is centred within the card's Column.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(24.dp),
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                // Each string is drawn by OffLine in this order, 24 dp apart.
                                listOf(
                                    stringResource(id = pdb.app.wording.R.string.premium_offer_off_item_unlock_all),
                                    stringResource(id = pdb.app.wording.R.string.premium_offer_off_item_visitor),
                                    stringResource(id = pdb.app.wording.R.string.premium_offer_off_item_coins),
                                    stringResource(id = pdb.app.wording.R.string.premium_offer_off_item_ads),
                                ).forEach {
                                    OffLine(text = it)
                                }
                            }

                            // Price and period come straight from the state and are passed as
                            // format arguments, so the resource text decides their order and
                            // wording.
                            val price = localState.offPrice
                            val pricePeriod = localState.period
                            Text(
                                text = buildAnnotatedString {
                                    append(
                                        stringResource(
                                            id = pdb.app.wording.R.string.premium_offer_off_get_price_v2,
                                            price,
                                            pricePeriod
                                        )
                                    )
                                },
                                color = colorResource(R.color.gray_02),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(
                                        start = 24.dp,
                                        end = 24.dp,
                                        top = 41.dp,
                                        bottom = 8.dp
                                    )
                            )
                            Box(
                                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                            ) {
                                // The tap is only forwarded; any purchase flow or dismissal
                                // belongs to the host through onPremiumClick.
                                Button(
                                    onClick = {
                                        onPremiumClick?.invoke()
                                    },
                                    modifier = Modifier
                                        .defaultMinSize(48.dp)
                                        .align(Alignment.TopCenter)
                                        .fillMaxWidth(),
                                    shape = RoundedCornerShape(24.dp),
                                    colors = ButtonDefaults.textButtonColors(
                                        containerColor = colorResource(R.color.viva_bright_pink),
                                        disabledContainerColor = colorResource(R.color.viva_bright_pink).copy(alpha = 0.5f),
                                    ),
                                    contentPadding = PaddingValues(0.dp),
                                ) {
                                    Text(text = stringResource(id = pdb.app.wording.R.string.premium_offer_off_claim))
                                }
                            }
                            // Has a transparent background so it reads as a secondary action. It
                            // forwards to onMissOutClick, and the 12 dp bottom padding separates
                            // it from the card's bottom edge.
                            Button(
                                onClick = {
                                    onMissOutClick?.invoke()
                                },
                                modifier = Modifier
                                    .padding(bottom = 12.dp)
                                    .defaultMinSize(48.dp)
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(24.dp),
                                colors = ButtonDefaults.textButtonColors(containerColor = Color.Transparent),
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Text(text = stringResource(id = pdb.app.wording.R.string.premium_offer_off_miss_out))
                            }
                        }

                        // Loads a bundled drawable through Coil at a fixed 343 by 240 dp, cropped
                        // to fill and pinned to the card's top centre behind the animation.
                        AsyncImage(
                            model = pdb.app.billing.R.drawable.bg_offer,
                            contentDescription = "offer bg",
                            modifier = Modifier
                                .width(343.dp)
                                .height(240.dp)
                                .align(Alignment.TopCenter),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // The composition loads asynchronously from the app's assets; while it is null,
                // LottieAnimation has nothing to draw, so the slot stays empty.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("premium_gift.json"))
                // Clipped to a circle and looped forever. It is declared after the Card in the
                // outer Box, so it draws on top of the card.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .width(120.dp)
                        .height(120.dp)
                        .clip(CircleShape)
                        .align(Alignment.TopCenter),
                    iterations = LottieConstants.IterateForever,
                )
            }
            // A zero-content spacer whose height equals the navigation bar inset keeps the card's
            // bottom clear of the system navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
