/*
 * Renders a premium section: a title followed by a card whose look depends on whether premium is
 * unlocked. When unlocked, the card is a looping Lottie animation with a centered message on top.
 * Otherwise it is a banner where a background image sits under a text column, and the image height
 * follows the column's measured height through shared state. A tap on the card or its button logs
 * the same analytics event and then calls the caller's callback. The button label is built from
 * the product's per-day price, or a generic label when there is no product.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import pdb.app.base.R.color
import pdb.app.wording.R.string
import unnamed.AnalyticsTracker as Analytics

/**
 * Draws the title above the card; startPadding applies only to the title, and every other argument
 * is passed through to PremiumBannerCard, where the String image becomes the card's untyped image
 * model.
 */
@Composable
fun PremiumBanner(
    product: Product?,
    title: String,
    startPadding: Dp = 12.dp,
    isUnlocked: Boolean = false,
    image: String?,
    onRequestGotoPremium: () -> Unit,
) {
    Text(
        modifier = Modifier.padding(start = startPadding, top = 32.dp),
        text = title,
        style = TextStyle(
            fontSize = 20.sp,
            lineHeight = 28.sp,
            fontWeight = FontWeight(600),
            color = colorResource(color.gray_01),
            letterSpacing = 0.4.sp,
        )
    )

    PremiumBannerCard(product, isUnlocked, image, onRequestGotoPremium)
}

/**
 * isUnlocked picks between the two card layouts; product and onRequestGotoPremium are only used in
 * the locked layout, and image is handed unchanged to AsyncImage as its model.
 */
@Composable
fun PremiumBannerCard(
    product: Product?,
    isUnlocked: Boolean = false,
    image: Any?,
    onRequestGotoPremium: () -> Unit,
) {
    if (isUnlocked) {
        Box(Modifier.fillMaxWidth()) {
            // On each load failure the callback suspends in awaitRetry until this signal is
            // triggered, then returns true to ask for another load attempt.
            val retrySignal = rememberLottieRetrySignal()
            // The cache key equals the asset name, so every unlocked card shares one cached
            // composition instead of parsing the asset again.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.Asset("premium_done.json"),
                cacheKey = "premium_done.json"
            ) { _, _ ->
                retrySignal.awaitRetry()
                true
            }
            // The composition stays null until the asset is loaded, and the animation's
            // width-filling size sets the Box size that the message text is centered in.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth(),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Crop,
            )

            // Declared after the animation so it is drawn on top of it.
            Text(
                text = stringResource(string.you_have_unlocked_all_premium_features),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight(600),
                    color = colorResource(color.premium_main),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.4.sp,
                )
            )
        }
    } else {
        // Holds the banner height in pixels, because onSizeChanged reports pixels; the 158dp value
        // is only a first guess used until the column is measured, and it is converted back with
        // pxToDp for the image.
        var bannerHeight by remember { mutableIntStateOf(DisplayUtils.dpToPxSystemRounded(158)) }
        // Both children are aligned top-start and stack in order, so the column with text and
        // button is drawn over the image.
        Box(
            modifier = Modifier.padding(top = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The image fills the banner width and takes its height from the column; the dark
            // background shows while the image loads or if it fails.
            AsyncImage(
                model = image,
                contentScale = ContentScale.Crop,
                contentDescription = "offer bg",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight.pxToDp())
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF333333))
            )

            // onSizeChanged writes the column's measured height into bannerHeight, which
            // recomposes the image at that height. If the description wraps onto an extra line and
            // the column grows, the image grows with it, so the background always covers the text.
            // The border uses the same 8dp corner as the image clip so both outlines match.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size -> bannerHeight = size.height }
                    .clickable {
                        // The event is logged before the callback runs; the button's onClick
                        // repeats this same pair, so both tap targets report the same event name.
                        Analytics.logEvent("mePremiumClick")
                        onRequestGotoPremium()
                    }
                    .border(
                        width = 0.5.dp,
                        color = colorResource(color.gray_05),
                        shape = RoundedCornerShape(8.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each child uses a 96dp end padding, which keeps the text and button out of the
                // right side of the card.
                Text(
                    text = stringResource(string.premium),
                    modifier = Modifier.padding(
                        start = 24.dp, top = 24.dp, end = 96.dp
                    ),
                    style = TextStyle(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0xF2FFFFFF),
                        letterSpacing = 0.4.sp,
                    )
                )
                Text(
                    text = stringResource(string.premium_unlock_features_desc),
                    modifier = Modifier.padding(
                        start = 24.dp, top = 4.dp, end = 96.dp
                    ),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = Color.White,
                        letterSpacing = 0.24.sp,
                    )
                )
                Button(
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xF2FFFFFF)
                    ),
                    elevation = ButtonDefaults.buttonElevation(1.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                    modifier = Modifier
                        .padding(
                            start = 24.dp, top = 16.dp, end = 96.dp, bottom = 24.dp
                        )
                        .defaultMinSize(minHeight = 28.dp),
                    onClick = {
                        Analytics.logEvent("mePremiumClick")
                        onRequestGotoPremium()
                    },
                ) {
                    // A null product skips the price pattern and uses the generic unlock label.
                    val premiumPrice = product?.let {
                        val strId =
                            if (it.beenProUser) {
                                string.premium_unlock_price_pattern_renew
                            } else {
                                string.premium_unlock_price_pattern_v2
                            }
                        // The price is the currency symbol, or nothing when it is null, followed
                        // directly by scalePricePerDay(). For example, with symbol "$" and a
                        // per-day value of 0.33, price is "$0.33".
                        val price = StringBuilder().also { sb ->
                            sb.append(product.currencySymbol ?: "")
                                .append(product.scalePricePerDay())
                        }.toString()
                        // Fills the chosen pattern with the price as its only format argument.
                        stringResource(strId, price)
                    } ?: stringResource(string.common_unlock_now)
                    Text(
                        text = premiumPrice,
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xE5000000),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.24.sp,
                        )
                    )
                }
            }
        }

    }


}
