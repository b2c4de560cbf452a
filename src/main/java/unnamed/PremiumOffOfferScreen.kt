/*
 * Shows a full-screen discount offer for premium: a header animation, a title that highlights the
 * discount, a list of benefit lines and a bottom button labelled with the price.
 * PremiumOffOfferState supplies the countdown length, discount percent, price and period. An
 * optional OfferContent replaces the animation, title, items and accent color wherever its fields
 * are non-null. A coroutine recomputes the remaining time once per second and calls onCountDownEnd
 * after the deadline has passed. The close icon and the price area sit in a Box over a scrolling
 * column, so they stay fixed while the content scrolls.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pdb.app.billing.PremiumOffOfferState
import pdb.app.billing.R

@Composable
fun PremiumOffOfferScreen(
    state: PremiumOffOfferState,
    offer: OfferContent? = null,
    onAction: (() -> Unit)? = null,
    onCountDownEnd: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {

    // The deadline is taken once, on first composition, and kept across recompositions; later
    // changes to state.countDownSec do not move it. With countDownSec 90 it is now plus 90000 ms.
    val expireTime = remember { System.currentTimeMillis() + state.countDownSec * 1000L }

    var countDown = remember { mutableStateOf("") }

    // The constant key starts the effect once, when the screen enters composition; recompositions
    // do not restart it, and it is cancelled when the screen leaves composition.
    LaunchedEffect("countDown") {
        while (true) {
            if (!isActive) {
                return@LaunchedEffect
            }
            // Long division truncates toward zero, so both 800 ms left and 800 ms overdue give 0.
            // The value first turns negative only a full second past the deadline, for example
            // -1200 ms gives -1.
            val remainSec = (expireTime - System.currentTimeMillis()) / 1000
            // Writing the state value makes any reader of countDown recompose with the new text
            // once per loop pass.
            countDown.value = DateFormatter.format(remainSec)

            // delay is cancellable, so leaving composition also ends the loop here by throwing
            // CancellationException, besides the isActive check above.
            delay(1000)
            // once expired, wait one more tick before notifying
            if (remainSec < 0L) {
                delay(1000)
                // This callback runs at most once, because the loop breaks right after it, and not
                // at all if the effect is cancelled before the deadline passes.
                onCountDownEnd?.invoke()
                break
            }
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(pdb.app.base.R.color.content_bg)),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_offer),
            contentDescription = "offer bg",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth
        )

        // The same accent color tints the discount span in the title, every benefit item and the
        // button background.
        val accentColor = offer?.accentColor ?: colorResource(pdb.app.base.R.color.solid_viva_darkgolden)
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The offset equals the close icon's top padding plus its 44 dp size, so the animation
            // starts just below the icon.
            Spacer(Modifier.size(44.dp + pxToDp(Insets2.statusBarHeight())))

            val lottieUrl = offer?.lottieUrl
            if (lottieUrl != null) {
                // Compositions are cached by URL. Until loading finishes the composition is null
                // and nothing is drawn in the 120 dp circle.
                val lottieComposition = rememberLottieComposition(
                    spec = LottieCompositionSpec.Url(lottieUrl),
                    cacheKey = lottieUrl
                ).value
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = Modifier
                        .width(120.dp)
                        .height(120.dp)
                        .clip(shape = CircleShape)
                        .align(alignment = Alignment.CenterHorizontally),
                    iterations = Int.MAX_VALUE,
                    contentScale = ContentScale.Crop
                )
            } else {
                // Without a URL the bundled asset is played instead, with the same size, clip and
                // endless looping.
                val lottieComposition = rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset("premium_gift.json")
                ).value
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = Modifier
                        .width(120.dp)
                        .height(120.dp)
                        .clip(shape = CircleShape)
                        .align(alignment = Alignment.CenterHorizontally),
                    iterations = Int.MAX_VALUE,
                    contentScale = ContentScale.Crop
                )
            }

            // The fallback formats the percent first, for example offPercentInt 30 gives "30%"
            // inside premium_offer_x_off, and then puts that discount text into the title
            // template.
            val title = offer?.title ?: run {
                val discount = stringResource(
                    pdb.app.wording.R.string.premium_offer_x_off,
                    "${state.offPercentInt}%"
                )
                val fullText = stringResource(
                    pdb.app.wording.R.string.premium_offer_off_title_v3,
                    discount
                )
                buildAnnotatedString {
                    append(fullText)
                    // append has already run, so if styling throws, the title still shows as plain
                    // text and the error is only logged.
                    try {
                        // Only the first occurrence of the discount text is styled. If it starts
                        // at index 4 and is 7 characters long, the span covers 4 until 11.
                        val start = fullText.indexOf(discount)
                        addStyle(
                            SpanStyle(
                                color = accentColor,     // 自定义颜色
                                fontSize = 32.sp,        // 自定义大小
                                fontWeight = FontWeight.SemiBold
                            ),
                            start,
                            start + discount.length
                        )
                    } catch (e: Throwable) {
                        e.logError()
                    }
                }
            }
            // Span styles override the base gray color and size only inside the discount range.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                    .fillMaxWidth(),
                color = colorResource(pdb.app.base.R.color.gray_01),
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            Column(
                modifier = Modifier
                    .padding(top = 32.dp, start = 24.dp, end = 24.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // When the offer supplies no items, five fixed wording strings are listed in this
                // order, each drawn by PremiumItem with the accent color.
                val items = offer?.items ?: listOf(
                    stringResource(pdb.app.wording.R.string.premium_offer_off_item_advanced_search),
                    stringResource(pdb.app.wording.R.string.premium_offer_off_item_ads_free),
                    stringResource(pdb.app.wording.R.string.premium_offer_off_item_coins_v2),
                    stringResource(pdb.app.wording.R.string.premium_offer_off_item_unlock_all),
                    stringResource(pdb.app.wording.R.string.premium_offer_off_item_link_minded)
                )
                for (item in items) {

                    PremiumItem(
                        text = item,
                        color = accentColor
                    )
                }
            }

            // This trailing space lets the last items scroll clear of the bottom price area, which
            // is drawn over the column.
            Spacer(modifier = Modifier.size(178.dp))
        }

        // Drawn after the column, so it sits on top of it and does not scroll. The tap area is the
        // full 44 dp square, and the inner 6 dp padding shrinks the drawn icon to 32 dp.
        Image(
            painter = painterResource(id = pdb.app.base.R.drawable.ic_close_24),
            contentDescription = "close",
            modifier = Modifier
                .padding(start = 6.dp, top = pxToDp(Insets2.statusBarHeight()))
                .size(44.dp)
                .clickable {
                    onClose?.invoke()
                }
                .padding(6.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                colorResource(pdb.app.base.R.color.gray_04)
            )
        )

        // Aligned to the bottom of the Box, this area overlays the scrolling content rather than
        // following it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The price and period are formatted once; the same string is used for the label above
            // the button and for the button text.
            val priceText = stringResource(
                pdb.app.wording.R.string.premium_offer_off_get_price_v2,
                state.offPrice,
                state.period
            )
            // The string is wrapped as an AnnotatedString with no spans, so it renders the same as
            // priceText.
            val priceString = buildAnnotatedString {
                append(priceText)
            }
            Text(
                text = priceString,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 41.dp, start = 24.dp, end = 24.dp, bottom = 8.dp),
                color = colorResource(pdb.app.base.R.color.gray_02),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Box(
                Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The button uses the default enabled state, and a null onAction makes a click do
                // nothing.
                Button(
                    onClick = {
                        onAction?.invoke()
                    },
                    modifier = Modifier
                        .defaultMinSize(minWidth = 48.dp)
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = accentColor,
                        disabledContainerColor = accentColor.copy(alpha = 0.5f)
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = {
                        Text(
                            text = priceText,
                            color = colorResource(pdb.app.base.R.color.gray_09),
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                )
            }

            // The spacer's height comes only from the navigation bar inset, which keeps the button
            // above the system navigation bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
