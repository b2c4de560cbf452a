/*
 * Draws a prompt for spending coins. It shows an optional balance card above a notification card
 * with rows to pay with coins, go premium, or cancel. CoinConsumeScreen reads everything from the
 * CoinInfoState it receives. It passes the AnnotatedString labels and inline content down to
 * PremiumAction, which lays the rows out through the private row composables. Each tap becomes a
 * callback. The coin row compares the balance with the notification's target and reports a
 * Boolean, the premium row forwards the notification's jump link, and the balance and cancel taps
 * call their handlers directly. Nothing here keeps state of its own.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.fundation.coin.CoinInfoState
import pdb.app.network.CoinNotification
import unnamed.tappable as clickAction

/**
 * Lays out the balance card and the notification card. Every callback is nullable, so a missing
 * handler turns the matching tap into a no-op rather than an error.
 */
@Composable
fun CoinConsumeScreen(coinInfoState: CoinInfoState,
                      onBalanceClick: (() -> Unit)? = null,
                      onCoinSufficiency: ((enoughCoin: Boolean) -> Unit)? = null,
                      onJumpLink: ((jumpLink: String?) -> Unit)? = null,
                      onCancel: (() -> Unit)? = null) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // This spacer and the one at the bottom have equal weight. They split the Column's
        // leftover height, which keeps the cards in the vertical middle.
        Spacer(modifier = Modifier.weight(1.0f))
        val coinNotification = coinInfoState.coinNotification
        // The balance card appears only when a coin-purchase label exists. Without one, paying
        // with coins is not offered, so the balance would be irrelevant. The notification card
        // below does not depend on this check.
        if (coinInfoState.byCoinAction != null) {
            Card(modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.bg_02))) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    AsyncImage(model = coinInfoState.coinImageModel, contentDescription = "coin",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .requiredSize(32.dp))

                    Column(modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 12.dp)
                        , verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        Text(text = stringResource(id = pdb.app.wording.R.string.coin_your_balance), color = colorResource(
                            id = R.color.gray_02), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                        // Only this row reacts to a tap, so the "your balance" caption stays inert
                        // while the number and sync icon call onBalanceClick.
                        Row(modifier = Modifier
                            .clickable { onBalanceClick?.invoke() },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top) {
                            Text(text = "${coinInfoState.balanceCoins.formatCount()}",
                                color = colorResource(
                                id = R.color.orange_04), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_sync),
                                contentDescription = "sync coin",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(horizontal = 4.dp),
                                tint = colorResource(id = R.color.gray_04))
                        }
                    }
                }
            }
        }
        // With no notification, only the balance card (if any) and the spacers are drawn. The coin
        // and premium rows need the notification's target coins and jump link.
        coinNotification?.let {
            PremiumAction(imgModel = coinNotification.image.picURL,
                title = coinNotification.title,
                subTitle = coinNotification.description,
                byCoinAction = coinInfoState.byCoinAction,
                byPremiumAction = coinInfoState.byPremiumAction,
                inlineContent = coinInfoState.inlineContent,
                onByCoinAction = {
                dispatchCoinSufficiency(onCoinSufficiency, coinInfoState, coinNotification)
                },
                onByPremiumAction = {
                dispatchJumpLink(onJumpLink, coinNotification)
                },
                onCancel = onCancel)
        }
        Spacer(modifier = Modifier.weight(1.0f))
    }
}
/**
 * Reports to the caller whether the balance covers the notification's price; it does not spend
 * anything itself. For example, a balance of 50 against a target of 80 gives false, and 80 against
 * 80 gives true.
 */
fun dispatchCoinSufficiency(onCoinSufficiency: ((enoughCoin: Boolean) -> Unit)?,
                            coinInfoState: CoinInfoState,
                            coinNotification: CoinNotification) {
    // The comparison uses >=, so an exact match counts as enough.
    val enoughCoin = coinInfoState.balanceCoins >= coinNotification.targetCoins
    onCoinSufficiency?.invoke(enoughCoin)
}
/**
 * Forwards the premium jump link to the caller. When goPremium is null, the callback still runs
 * and receives null, so the caller must handle a missing link.
 */
fun dispatchJumpLink(onJumpLink: ((jumpLink: String?) -> Unit)?, coinNotification: CoinNotification) {
    onJumpLink?.invoke(coinNotification.goPremium?.jumpLink)
}
/**
 * Builds the notification card: a 36dp top gap, an 80dp image, the title, the centered
 * description, then the optional coin and premium rows and a cancel row. Children are centered
 * with align(CenterHorizontally) because Card lays its content out as a column.
 */
@Composable
fun PremiumAction(imgModel: Any, title: String, subTitle: String, byCoinAction: AnnotatedString?, byPremiumAction: AnnotatedString?,
                  inlineContent: Map<String, InlineTextContent> = mapOf(),
                  onByCoinAction: (() -> Unit)? = null,
                  onByPremiumAction: (() -> Unit)? = null,
                  onCancel: (() -> Unit)? = null) {
    val grayColor = colorResource(id = R.color.gray_01)

    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 12.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.bg_02))) {
        Spacer(modifier = Modifier.size(36.dp))
        AsyncImage(model = imgModel, contentDescription = "coin type",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .requiredSize(80.dp, 80.dp))
        Text(text = title, modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .align(Alignment.CenterHorizontally),
            color = grayColor, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(text = subTitle, modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp)
            .align(Alignment.CenterHorizontally),
            color = grayColor, fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
        // Each action row appears only when its label is non-null. Cancel always appears, so the
        // card can always be dismissed.
        byCoinAction?.let {
            byCoinAction(byCoinAction, grayColor, inlineContent, onByCoinAction)
        }
        byPremiumAction?.let {
            byPremiumAction(byPremiumAction, grayColor, onByPremiumAction)
        }
        cancelAction(onCancel, grayColor)
    }
}
/**
 * Draws the tappable pay-with-coins row. Its label may contain inline placeholders, which are
 * resolved through inlineContent.
 */
@Composable
private fun byCoinAction(byCoinAction: AnnotatedString, grayColor: Color, inlineContent: Map<String, InlineTextContent>, onByCoinAction: (() -> Unit)? = null) {
    val interactionSource = MutableInteractionSource()
    // Clickable comes before padding, so the tap area spans the full width including the 16dp side
    // padding. drawBehind comes after padding, so the divider is inset 16dp on each side.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clickable(interactionSource = interactionSource, indication = null) { onByCoinAction?.invoke() }
        .padding(horizontal = 16.dp)
        .drawBehind {
            // thin divider line along the top edge
            drawRect(color = grayColor.copy(alpha = 0.1f), size = Size(size.width, 0.5.dp.toPx()))
        }, contentAlignment = Alignment.TopStart) {
        Text(text = byCoinAction, modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(), color = grayColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
            inlineContent = inlineContent)
    }
}
/**
 * Draws the go-premium row in the same style as the coin row. No inlineContent is passed here, so
 * this label is drawn as plain annotated text.
 */
@Composable
private fun byPremiumAction(byPremiumAction: AnnotatedString, grayColor: Color, onByPremiumAction: (() -> Unit)? = null) {
    val interactionSource = MutableInteractionSource()
    Box(modifier = Modifier
        .clickable(interactionSource = interactionSource, indication = null) { onByPremiumAction?.invoke() }
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .drawBehind {
            // Draws a divider at the top edge that is 0.5dp high, spans the padded width, and uses
            // the gray color at 10% alpha.
            drawRect(color = grayColor.copy(alpha = 0.1f), size = Size(size.width, 0.5.dp.toPx()))
        }, contentAlignment = Alignment.TopStart) {
        Text(text = byPremiumAction, modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(), color = grayColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}
/**
 * Draws the always-present cancel row. Its label comes from the shared wording resources and uses
 * a different gray from the other rows.
 */
@Composable
private fun cancelAction(onCancel: (() -> Unit)? = null, grayColor: Color) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clickAction { onCancel?.invoke() }
        .drawBehind {
            // Uses the same inset hairline divider as the action rows, so all three rows are
            // separated the same way.
            drawRect(color = grayColor.copy(alpha = 0.1f), size = Size(size.width, 0.5.dp.toPx()))
        }, contentAlignment = Alignment.TopStart) {
        Text(
            text = stringResource(id = pdb.app.wording.R.string.common_cancel),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.gray_04),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
