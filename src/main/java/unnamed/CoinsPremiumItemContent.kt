/*
 * Draws the premium part of a coin store list: a banner, a three-column header (what you get,
 * free, premium) and one clickable row for each premium benefit, all taken from a nullable
 * CoinPurchaseInfo. The class only holds that info and two optional callbacks. The banner forwards
 * its tap to onPremiumClick, and each row passes its PremiumItem to onItemClick. When a callback
 * is null, the tap does nothing. The columns line up because every row uses the header's padding,
 * gaps and weighted first column, and its count cells reserve the width of the header labels.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R.color
import pdb.app.billing.PremiumItem
import pdb.app.user.R.drawable
import pdb.app.wording.R.string

/**
 * 프리미엄 섹션 컴포넌트
 * 프리미엄 배너 + 프리미엄 혜택 리스트를 렌더링
 *
 * @param coinPurchaseInfo 코인 스토어 정보
 * @param onPremiumClick 프리미엄 배너 클릭 콜백
 * @param onItemClick 프리미엄 아이템 클릭 콜백
 */
class CoinsPremiumItemContent(
    private val coinPurchaseInfo: CoinPurchaseInfo?,
    private val onPremiumClick: (() -> Unit)?,
    private val onItemClick: ((PremiumItem) -> Unit)?
) {
    /**
     * Because this is a member extension on LazyItemScope, a caller needs both receivers, for
     * example with(content) { buildPremiumSection() } inside a lazy list item block. It keeps no
     * state and reads the constructor values again on every recomposition.
     */
    @Composable
    fun LazyItemScope.buildPremiumSection() {
        // This 16dp side padding covers the banner, the header and the rows. The header and rows
        // add 8dp of their own, so their text starts 24dp from the list edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passing a null coinPurchaseInfo still draws the banner, with no product, isUnlocked
            // false and no offer background.
            PremiumBanner(
                coinPurchaseInfo?.product,
                stringResource(string.premium_coins_monthly_title),
                0.dp,
                isUnlocked = coinPurchaseInfo?.isPro ?: false,
                image = coinPurchaseInfo?.bgOfferUrl,
                onRequestGotoPremium = { onPremiumClick?.invoke() }
            )
            // 프리미엄 혜택 헤더
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (coinPurchaseInfo?.isPro == true) 0.dp else 16.dp
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 16.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) takes all width left after the two label columns and the two 16dp
                // gaps, which pushes Free and Premium to the right edge. Each item row gives its
                // first child the same weight, so the columns stay aligned.
                Text(
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = colorResource(id = color.gray_02),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    ),
                    text = stringResource(string.premium_what_you_get)
                )
                Text(
                    style = TextStyle(
                        color = colorResource(id = color.gray_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    ),
                    text = stringResource(string.common_free)
                )
                // Each row also draws these two label strings in transparent text to size its
                // cells. Their 14sp size, 600 weight and 0.42sp spacing must match here, or the
                // columns drift apart.
                Text(
                    style = TextStyle(
                        color = colorResource(id = color.premium_main),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    ),
                    text = stringResource(string.premium)
                )
            }
            // 프리미엄 혜택 리스트
            coinPurchaseInfo?.premiumItems?.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // clickable comes before padding in the chain, so the tap area
                            // includes the 8dp and 16dp padding. A null onItemClick leaves the row
                            // clickable but does nothing.
                            onItemClick?.invoke(item)
                        }
                        .padding(
                            horizontal = 8.dp,
                            vertical = 16.dp
                        ),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Rows come only from premiumItems. A null info or a null list draws the
                    // header with no rows, and an empty list does the same.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Coil loads item.icon into a fixed 24dp box, so the row height does not
                        // change when the image arrives or fails to load. Every item uses the same
                        // contentDescription.
                        AsyncImage(
                            model = item.icon,
                            contentDescription = "premiumIcon",
                            modifier = Modifier.size(24.dp)
                        )
                        // Here weight(1f) takes the width left after the 24dp icon and the 12dp
                        // gap. Long content wraps inside this cell instead of pushing the count
                        // columns.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            style = TextStyle(
                                color = colorResource(id = color.gray_02),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp
                            ),
                            text = item.content
                        )
                    }
                    // A Box takes the size of its largest child, so this cell is at least as wide
                    // as the header's Free label. Its visible content is placed at CenterEnd,
                    // which right-aligns it under that label.
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // 투명 텍스트로 헤더 열 너비를 맞춤
                        Text(
                            style = TextStyle(
                                color = Color.Transparent,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.42.sp,
                                lineHeight = 19.6.sp
                            ),
                            text = stringResource(string.common_free)
                        )
                        // When isChecked is true, the free cell shows freeCount if it is not null
                        // and stays empty otherwise. When isChecked is false, the free cell stays
                        // empty.
                        if (PremiumItemChecker.isChecked(item)) {
                            item.freeCount?.let {
                                // This count uses 16sp text at weight 400, not the 14sp label
                                // style. If the count is wider than the transparent label, the Box
                                // grows and this column moves away from its header.
                                Text(
                                    modifier = Modifier.align(Alignment.CenterEnd),
                                    style = TextStyle(
                                        color = colorResource(id = color.gray_04),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(400),
                                        letterSpacing = 0.48.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 22.4.sp
                                    ),
                                    text = it
                                )
                            }
                        }
                    }
                    // The premium cell is built the same way, but its reserved width comes from
                    // the header's Premium label.
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            style = TextStyle(
                                color = Color.Transparent,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.42.sp,
                                lineHeight = 19.6.sp
                            ),
                            text = stringResource(string.premium)
                        )
                        // The same check drives both cells. For example, an item where isChecked
                        // is false shows an empty free cell and the checked icon in the premium
                        // cell. An item where isChecked is true shows its two counts, and any
                        // count that is null is left out.
                        if (PremiumItemChecker.isChecked(item)) {
                            item.premiumCount?.let {
                                Text(
                                    modifier = Modifier.align(Alignment.CenterEnd),
                                    style = TextStyle(
                                        color = colorResource(id = color.gray_04),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(400),
                                        letterSpacing = 0.48.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 22.4.sp
                                    ),
                                    text = it
                                )
                            }
                        } else {
                            // Color.Unspecified draws the drawable in its own colors. The 20dp
                            // icon sits at the cell's right edge, where the count text would
                            // otherwise go.
                            Icon(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.CenterEnd),
                                painter = painterResource(id = drawable.ic_premium_checked),
                                tint = Color.Unspecified,
                                contentDescription = "checked"
                            )
                        }
                    }
                }
            }
        }
    }
}
