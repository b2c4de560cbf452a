/*
 * Renders a premium upsell strip: a thin divider and a background image with a rounded pill on
 * top, holding the premium badge and one line of text. PremiumBanner works everything out from a
 * PremiumBannerData and a PremiumBannerType. It first decides whether the subscription is close to
 * expiry, then builds the pill text from the offer, the subscription state and the type. Last, it
 * attaches a tap handler that either opens the premium screen with a product id or starts a
 * purchase through BillingManager. PremiumBadge is the pill's leading icon-and-label element.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.billing.BillingManager
import pdb.app.billing.ByPremiumID
import pdb.app.billing.PremiumNoAD
import pdb.app.billing.PremiumPowerPDBServer
import pdb.app.billing.PremiumVisitor
import pdb.app.repo.user.PremiumBannerData
import pdb.app.wording.R.string

/**
 * The caller's modifier comes before the badge's own small padding, so alignment passed by a
 * parent, as PremiumBanner does, still applies.
 */
@Composable
fun PremiumBadge(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 2.dp, vertical = 0.5.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.ic_premium_badge_v2),
            contentDescription = "",
            modifier = Modifier
                .size(12.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.FillBounds
        )

        // The label is filled with a three-stop linear gradient brush rather than a solid color.
        // PremiumBanner reuses the same stops for its message text, so badge and message match.
        Text(
            text = stringResource(string.premium),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                brush = Brush.linearGradient(listOf(Color(0xFFF2C44E), Color(0xFFEDAED9), Color(0xFFA798EF))),
                fontSize = 8.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp,
                lineHeight = 11.2.sp
            )
        )
    }
}

/**
 * The type selects wording and the target product. topPadding is applied before clickable, so that
 * gap is not tappable, while the 8dp vertical padding added after clickable is.
 */
@Composable
fun PremiumBanner(
    data: PremiumBannerData,
    type: PremiumBannerType,
    topPadding: Dp = 0.dp
) {
    val context = LocalContext.current
    // True only when an expiration is present and at or below expirationThreshold; a null
    // expiration counts as not expiring. For example, expiration 86400 with threshold 259200 gives
    // true. The click handler repeats this same test to gate its purchase path.
    val isExpiring = data.expiration?.run { this <= data.expirationThreshold } == true
    // Keyed on data and type, so the text, including any random wording, stays fixed across
    // recompositions and is rebuilt only when one of them changes. It is still computed while
    // isExpiring is true, even though that branch then shows other text.
    val bannerText = remember(data, type) {
        // An offer takes priority over subscription state: when hasOffer is set, the pro and
        // non-pro split below is skipped. A non-null freeOfferDay selects the free wording,
        // otherwise the discount wording is used. The chosen string goes to asAnnotatedString with
        // the highlight color and a single "num" pair, which holds freeOfferDay when present and
        // offerOff otherwise; e.g. freeOfferDay 7 gives "num" to "7".
        if (data.hasOffer) {
            when (type) {
                PremiumBannerType.Visitor ->
                    if (data.freeOfferDay != null) context.getString(string.reveal_all_visitor_free)
                    else context.getString(string.reveal_all_visitor_discount)

                PremiumBannerType.RequestChat ->
                    if (data.freeOfferDay != null) context.getString(string.reveal_all_chats_free)
                    else context.getString(string.reveal_all_chats_discount)

                // Subcategory and ContextSearch share the same offer wording.
                PremiumBannerType.Subcategory, PremiumBannerType.ContextSearch ->
                    if (data.freeOfferDay != null) context.getString(string.reveal_all_mbti_free)
                    else context.getString(string.reveal_all_mbti_discount)
            }.asAnnotatedString(
                AppColors.highlight(), listOf(
                    if (data.freeOfferDay != null) "num" to data.freeOfferDay.toString() else "num" to data.offerOff.toString()
                ), formatOptions(false)
            )
        } else {
            // Without an offer the text is a plain AnnotatedString with no highlighted spans.
            AnnotatedString(
                text = if (data.isProUser) {
                    // Pro users get one fixed message per type, with no price argument.
                    when (type) {
                        PremiumBannerType.Visitor -> context.getString(string.premium_banner_visitor_unlock)
                        PremiumBannerType.RequestChat -> context.getString(string.premium_banner_chat_unlocked)
                        PremiumBannerType.Subcategory -> context.getString(string.premium_banner_profiles_unlock)
                        PremiumBannerType.ContextSearch -> context.getString(string.premium_banner_search_unlock)
                    }
                } else {
                    // A random wording variant is picked each time the text is rebuilt
                    when (type) {
                        // Each non-pro variant receives priceADay as its only format argument,
                        // falling back to "*" when it is null.
                        PremiumBannerType.Visitor ->
                            context.getString(
                                arrayOf(string.premium_banner_visitor_1, string.premium_banner_visitor_3).random(),
                                data.priceADay ?: "*"
                            )

                        PremiumBannerType.RequestChat ->
                            context.getString(
                                arrayOf(
                                    string.premium_banner_request_chat_1,
                                    string.premium_banner_request_chat_2,
                                    string.premium_banner_request_chat_3,
                                    string.premium_banner_request_chat_4
                                ).random(),
                                data.priceADay ?: "*"
                            )

                        // Both types draw from the same five variants here, unlike the pro branch,
                        // where each type has its own message.
                        PremiumBannerType.Subcategory, PremiumBannerType.ContextSearch ->
                            context.getString(
                                arrayOf(
                                    string.premium_banner_personality_1,
                                    string.premium_banner_personality_2,
                                    string.premium_banner_personality_3,
                                    string.premium_banner_personality_4,
                                    string.premium_banner_personality_5
                                ).random(),
                                data.priceADay ?: "*"
                            )
                    }
                }
            )
        }
    }

    // This scope is tied to the composable's lifetime. It lets the suspending purchase launch
    // start from the non-suspending click callback.
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .padding(top = topPadding)
            .clickable {
                // Non-pro taps always open the premium screen with a product preselected by type:
                // Visitor uses PremiumVisitor, RequestChat uses ByPremiumID, Subcategory uses
                // PremiumNoAD and ContextSearch uses PremiumPowerPDBServer.
                if (!data.isProUser) {
                    val targetGoodId = when (type) {
                        PremiumBannerType.Visitor -> PremiumVisitor().id
                        PremiumBannerType.RequestChat -> ByPremiumID().id
                        PremiumBannerType.Subcategory -> PremiumNoAD().id
                        PremiumBannerType.ContextSearch -> PremiumPowerPDBServer().id
                        else -> ByPremiumID().id
                    }
                    Router.toPremium(id = targetGoodId)
                } else {
                    // Pro users get an action only when the same expiry test as isExpiring holds.
                    // A null expiration, or one above the threshold, makes the tap do nothing.
                    data.expiration?.run {
                        if (this <= data.expirationThreshold) {
                            // If product details are already loaded, the purchase flow starts
                            // directly with them. Because launch returns a Job, the elvis fallback
                            // runs only when productDetailsState holds null; in that case the user
                            // is sent to the premium screen with ByPremiumID.
                            BillingManager.getInstance()
                                .productDetailsState
                                .value
                                ?.let {
                                    scope.launch {
                                        BillingManager.getInstance()
                                            .launchPurchase(it)
                                    }
                                } ?: let {
                                Router.toPremium(id = ByPremiumID().id)
                            }
                        } else Unit // do nothing
                    }
                }
            }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 分割线
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.gray_06))
                .align(Alignment.Center)
        )

        // Drawn after the divider, so it sits over the line's middle. The pill Row is drawn last,
        // on top of both.
        Image(
            painter = painterResource(R.drawable.bg_banner_premium_status),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
        )

        // The 48dp padding comes before the background and border, so it insets the pill from the
        // banner edges. The 12dp and 8dp padding after them spaces the content inside the pill.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp)
                .background(
                    color = colorResource(R.color.content_bg),
                    shape = CircleShape
                )
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.solid_white_75).copy(alpha = 0.2f),
                    shape = CircleShape
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Badge标识
            PremiumBadge(modifier = Modifier.align(Alignment.CenterVertically))

            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // While expiring, the offer or upsell text is replaced by a keep-now message that
                // shows the remaining time in the unit given by priceDurationUnit.
                if (isExpiring) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top

                    ) {
                        Text(
                            text = stringResource(
                                string.premium_expiration_keep_now,
                                when {
                                    // Expiration is divided as seconds: 604800 is seven days,
                                    // 2592000 thirty days and 86400 one day, and any other unit
                                    // string falls back to days. Integer division truncates, and
                                    // coerceAtLeast(1) stops short remainders from becoming zero.
                                    // For example, 200000 with "month" gives 0, so 1 is passed;
                                    // 1300000 with "week" gives 2. The !! relies on isExpiring
                                    // having already proved expiration non-null.
                                    data.priceDurationUnit == "week" ->
                                        pluralQuantityString(
                                            (data.expiration!! / 604800).coerceAtLeast(1),
                                            string.common_x_week,
                                            string.common_x_weeks
                                        )

                                    data.priceDurationUnit == "month" ->
                                        pluralQuantityString(
                                            (data.expiration!! / 2592000).coerceAtLeast(1),
                                            string.common_x_month,
                                            string.common_x_months
                                        )

                                    else ->
                                        pluralQuantityString(
                                            (data.expiration!! / 86400).coerceAtLeast(1),
                                            string.common_x_day,
                                            string.common_x_days
                                        )
                                }
                            ).run {
                                withColor(colorResource(R.color.solid_viva_darkgolden))
                            },
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            style = TextStyle(
                                brush = Brush.linearGradient(listOf(Color(0xFFF2C44E), Color(0xFFEDAED9), Color(0xFFA798EF))),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.3.sp,
                                lineHeight = 14.sp
                            ),
                            maxLines = 1
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right_12),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .basicMarquee(),
                            tint = colorResource(R.color.solid_viva_darkgolden)
                        )
                    }
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // basicMarquee scrolls the single line sideways when it is wider than the
                        // pill, since maxLines limits it to one line.
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .basicMarquee(),
                            text = bannerText,
                            style = TextStyle(
                                brush = Brush.linearGradient(listOf(Color(0xFFF2C44E), Color(0xFFEDAED9), Color(0xFFA798EF))),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.3.sp,
                                lineHeight = 14.sp
                            ),
                            maxLines = 1
                        )

                        // The arrow is hidden for pro users, because in this non-expiring state
                        // their tap does nothing.
                        if (!data.isProUser) {
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_right_12),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                tint = Color(0xFFA798EF)
                            )
                        }
                    }
                }
            }
        }
    }
}
