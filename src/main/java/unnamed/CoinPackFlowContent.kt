/*
 * Renders the items of a three-column flow row. First come the packs from coinImageModel.packs,
 * each as a bordered card with a corner badge chosen by its type string. Then come the purchasable
 * coin products from coinPurchaseInfo, with a popular badge on the middle one. The shared expanded
 * state ties the two flows together: clicking a shortVideo pack sets it to true, and while it is
 * true and loadState is LOADING a spinner is drawn over that pack. The caller supplies itemWidth
 * so that each row holds three items.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.R
import pdb.app.repo.coin.CoinPack
import pdb.app.wording.R as WordingR

class CoinPackFlowContent(
    private val coinImageModel: CoinPackIconSource,
    private val coinPurchaseInfo: CoinPurchaseInfo?,
    private val itemWidth: Dp,
    private val onPackSelected: (CoinPack) -> Unit,
    private val loadState: StateFlow<LoadState>,
    private val expanded: MutableState<Boolean>,
    private val onItemClick: ((CoinItem) -> Unit)?
) {

    @Composable
    private fun BoxScope.FreeBadge() {
        Text(
            text = stringResource(WordingR.string.common_free),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 6.5.dp, y = (-6).dp)
                .background(
                    color = colorResource(R.color.pbdgreen_01),
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 6.dp, vertical = 3.dp),
            color = colorResource(R.color.pbdgreen_04),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The pack callback runs first. Only a pack of type "shortVideo" then sets the expanded state,
     * and nothing in this class sets it back to false.
     */
    private fun onPackClick(
        onPack: (CoinPack) -> Unit,
        pack: CoinPack,
        expandedState: MutableState<Boolean>
    ) {
        onPack(pack)

        if (pack.type == "shortVideo") {
            expandedState.value = true
        }
    }

    private fun notifyItemClick(
        onItem: ((CoinItem) -> Unit)?,
        item: CoinItem
    ) {
        // With a null callback, a product click does nothing.
        onItem?.invoke(item)
    }

    @Composable
    fun FlowRowScope.FlowRowContent() {
        // Паки с бейджами по типу
        coinImageModel.packs.forEach { pack ->
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .alpha(
                        alpha = pack.free?.let {
                            // A null free count leaves the pack fully opaque. A count of zero or
                            // less dims it to half alpha, so free=0 gives 0.5f, but the card stays
                            // clickable.
                            if (it <= 0) 0.5f else 1f
                        } ?: 1f
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Card(
                    onClick = {
                        onPackClick(onPackSelected, pack, expanded)
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.Transparent
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = colorResource(id = R.color.gray_06)
                    )
                ) {
                    // The result of CoinPackCardContent is invoked with the Card's content scope,
                    // so the pack body is drawn inside the card.
                    CoinPackCardContent(pack, coinImageModel)(this)
                }

                // The type strings must match exactly. A pack of any other type gets no badge.
                when (pack.type) {
                    "shortVideo" -> {
                        // Бейдж бесплатных видео
                        if (pack.free?.let { it > 0 } == true) {
                            FreeBadge()
                        }
                        if (expanded.value) {
                            // The load state is collected only after a shortVideo click has
                            // expanded the content. The spinner is centred over the pack only
                            // while the state is LOADING.
                            if (loadState.collectAsState().value == LoadState.LOADING) loadingView(
                                modifier = Modifier.align(Alignment.Center),
                                color = colorResource(id = R.color.pbdgreen_04)
                            )
                        }
                    }

                    "inviteFriends" -> {
                        // A missing min or max counts as 0.
                        val current = pack.min ?: 0
                        val target = pack.max ?: 0

                        // While progress is below a positive target, it shows as "current/target".
                        // For example, min 2 and max 5 give "2/5". Once current reaches or passes
                        // the target, the else branch runs instead.
                        if (target > current && target > 0) {
                            Text(
                                text = "$current/$target",
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 6.5.dp, y = (-6).dp)
                                    .background(
                                        color = colorResource(id = R.color.content_bg),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .border(
                                        width = 1.dp,
                                        color = colorResource(R.color.pbdgreen_04),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .padding(horizontal = 6.dp, vertical = 3.dp),
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        } else {
                            // This branch covers a reached target, such as min 5 and max 5, and
                            // shows BadgeText with 1. A target of 0 shows no badge at all.
                            if (target > 0) BadgeText(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 6.5.dp, y = (-6).dp),
                                1
                            )
                        }
                    }

                    "tiktok", "goPremium" -> {
                        // These two types always get the free badge, whatever their free count.
                        FreeBadge()
                    }
                }
            }
        }

        // Коин паки
        val coinProducts = coinPurchaseInfo?.coinProducts
        // With no purchase info or no product list, only the packs are shown.
        coinProducts?.forEachIndexed { index, it ->
            Box(
                modifier = Modifier.width(itemWidth),
                contentAlignment = Alignment.TopStart
            ) {
                // Products here are never shown as selected. Their clicks go only to onItemClick,
                // not to the pack callback.
                CoinProductItem(
                    item = it,
                    isSelected = false,
                    coinUrlModel = coinImageModel.iconUrl(),
                    topPadding = 12.dp,
                    padding = 0.dp,
                    onItemClick = { item -> notifyItemClick(onItemClick, item) }
                )

                // Integer division picks the middle item: 5 products mark index 2, 4 products also
                // mark index 2 (the third), and a single product marks index 0.
                if (index == coinProducts.size / 2) {
                    Text(
                        text = stringResource(WordingR.string.premium_popular),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 6.5.dp, y = (-6).dp)
                            .background(
                                color = colorResource(id = R.color.pbdgreen_04),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        color = colorResource(R.color.content_bg),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }

}
