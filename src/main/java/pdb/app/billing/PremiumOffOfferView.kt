/*
 * Shows a discount offer card at the bottom of a Compose-backed view, driven by a state flow the
 * host fills in. Content collects `state`, draws nothing while it is null, and from the first
 * non-null value starts a one-second ticker that shows the remaining time and calls onCountDownEnd
 * once when time has run out. The card puts a highlighted percent and title into a localized
 * sentence, then three benefit rows built with PremiumItem, a price button with the original price
 * struck through, and a dismiss button. The buttons and the timer report only through the three
 * nullable callbacks, so a callback left null does nothing.
 */
package pdb.app.billing

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R.string
import unnamed.logError
import unnamed.PremiumOffOfferSingletons
import unnamed.DateFormatter

/**
 * The host view embeds Content through WrapperComposeView; the JvmOverloads constructors let it be
 * inflated from XML layouts as well as created in code.
 */
class PremiumOffOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    WrapperComposeView(context, attrs, defStyleAttr) {

    /**
     * A null value hides the whole card. A new non-null value updates the texts and prices, but it
     * does not restart the countdown.
     */
    val state: MutableStateFlow<PremiumOffOfferState?> = MutableStateFlow(null)
    var onPremiumClick: (() -> Unit)? = null
    var onMissOutClick: (() -> Unit)? = null
    var onCountDownEnd: (() -> Unit)? = null

    @Composable
    override fun Content() {
        val premiumInfoState: PremiumOffOfferState? by state.collectAsState()
        if (premiumInfoState == null) {
            return
        }

        // This is remembered without a key, so it is computed once from the countDownSec seen when
        // the card first appears; a later countDownSec is ignored. For example, countDownSec = 90
        // gives now + 90000 ms.
        val endTimestamp = remember {
            System.currentTimeMillis() + premiumInfoState!!.countDownSec * 1000L
        }
        val holdCountDown = remember {
            mutableStateOf("")
        }
        // Because the key is constant, the loop starts once while Content stays composed and is
        // not restarted by recomposition or by new state values.
        LaunchedEffect("countDown") {
            while (isActive) {
                val remainTime = endTimestamp - System.currentTimeMillis()
                // Integer division truncates toward zero. 1500 ms gives 1 and -500 ms gives 0, so
                // the value only turns negative once the clock is at least a full second past the
                // end time.
                val remainTimeSec = remainTime / 1000L
                // The label is updated before the wait, so the first tick replaces the initial
                // empty string at once. On the final tick a negative second count is passed to the
                // formatter.
                holdCountDown.value = DateFormatter.format(remainTimeSec)
                delay(1000L)
                // The check comes after the one-second delay, so the last label stays up for a
                // second, then another second passes. The callback therefore fires no sooner than
                // about three seconds after the end time, and the effect returns, so it fires only
                // once.
                if (remainTimeSec < 0L) { // After ended, wait a second, then on end.
                    delay(1000L)
                    onCountDownEnd?.invoke()
                    return@LaunchedEffect
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weighted spacer takes all free height, which pushes the card to the bottom of
            // the column.
            Spacer(modifier = Modifier.weight(1f))
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.content_bg)
                ),
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp, bottom = 12.dp)
            ) {
                // This shows the ticking remaining time; until the first tick, an empty string is
                // inserted into the format.
                Text(
                    text = stringResource(
                        string.premium_offer_off_end_in_x,
                        holdCountDown.value
                    ),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, top = 24.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.orange_premium),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                )
                // For example, offPercentInt = 40 gives "40%". The same string is passed into the
                // sentence and then searched for, so that it can be styled.
                val percentString = "${premiumInfoState!!.offPercentInt}%"
                val titleString =
                    stringResource(string.premium_offer_off_18x)
                val content = stringResource(
                    string.premium_offer_off_content,
                    percentString,
                    premiumInfoState!!.titlePeriod,
                    titleString
                )
                val premiumMain = colorResource(R.color.premium_main)
                Text(
                    text = buildAnnotatedString {
                        append(content)
                        // indexOf returns -1 when the localized sentence does not contain the
                        // substring, and it finds only the first occurrence. Any exception from
                        // addStyle is logged instead of breaking composition. Because both styles
                        // are in one block, a failure on the percent skips the title styling too.
                        runCatching {
                            var index = content.indexOf(percentString)
                            addStyle(
                                SpanStyle(
                                    color = premiumMain,
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.SemiBold
                                ),
                                index,
                                index + percentString.length
                            )
                            // The title gets a smaller highlight (22 sp) than the percent (32 sp),
                            // on top of the 20 sp base text.
                            index = content.indexOf(titleString)
                            addStyle(
                                SpanStyle(
                                    color = premiumMain,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.SemiBold
                                ),
                                index,
                                index + titleString.length
                            )
                        }.onFailure {
                            logError(it)
                        }
                    },
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.gray_01),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Each benefit line is a checkmark row with fixed localized text; these rows do
                // not depend on the state.
                PremiumItem(stringResource(string.premium_offer_off_item_one))
                PremiumItem(stringResource(string.premium_offer_off_item_two))
                PremiumItem(stringResource(string.premium_offer_off_item_three))
                val gray01 = colorResource(R.color.gray_01)
                // The period, original price and discounted price are placed into one localized
                // price sentence. Then the original price is found inside it, so that it can be
                // struck through.
                val text = stringResource(
                    string.premium_offer_off_get_price,
                    premiumInfoState!!.period,
                    premiumInfoState!!.originalPrice,
                    premiumInfoState!!.offPrice,
                )
                // The box lets the full-width button be aligned to the top center within the
                // card's horizontal padding.
                Box(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, top = 28.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Button(
                        onClick = {
                            onPremiumClick?.invoke()
                        },
                        modifier = Modifier
                            .defaultMinSize(minWidth = 48.dp)
                            .align(Alignment.TopCenter)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(24.dp),
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = gray01,
                            disabledContainerColor = gray01.copy(alpha = 0.5f)
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = buildAnnotatedString {
                                append(text)
                                // Unlike the block above, any failure here is discarded without
                                // logging, which leaves the price text unstyled. Only the first
                                // occurrence of the original price is struck through.
                                runCatching {
                                    text.indexOf(premiumInfoState!!.originalPrice).let {
                                        addStyle(
                                            SpanStyle(
                                                fontWeight = FontWeight.Normal,
                                                textDecoration = TextDecoration.LineThrough,
                                            ),
                                            it,
                                            it + premiumInfoState!!.originalPrice.length,
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 24.dp)
                                .padding(vertical = 13.dp),
                            color = colorResource(R.color.content_bg),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }

                // This button's content is a lambda shared from PremiumOffOfferSingletons rather
                // than built here. The transparent container makes it look like a plain text link
                // under the price button.
                Button(
                    onClick = {
                        onMissOutClick?.invoke()
                    },
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .defaultMinSize(minWidth = 48.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.textButtonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp),
                    content = PremiumOffOfferSingletons.missOutButtonContent
                )
            }

            // This zero-size spacer takes the height of the navigation bar inset, which keeps the
            // card above the system navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }

    /**
     * This draws one benefit row, a 24 dp check icon tinted with premium_main followed by the
     * given text, with a small top gap between consecutive rows.
     */
    @Composable
    fun PremiumItem(text: String) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 5.5.dp)

        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_chekced),
                contentDescription = "CheckOpt",
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.premium_main),
            )
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = colorResource(R.color.gray_01),
                fontSize = 16.sp,
                letterSpacing = 0.48.sp
            )
        }
    }
}
