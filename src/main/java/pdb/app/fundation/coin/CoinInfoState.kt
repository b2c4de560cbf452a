package pdb.app.fundation.coin

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import pdb.app.network.CoinNotification

/**
 * What the coin consume prompt shows: the user's balance and the coin icon, and for the
 * notification asked for, the "spend coins" and "go premium" action texts (a null text hides
 * that action) with the inline images the coin text refers to.
 */
data class CoinInfoState(
    val coinNotification: CoinNotification? = null,
    val byCoinAction: AnnotatedString? = null,
    val byPremiumAction: AnnotatedString? = null,
    val balanceCoins: Int = 0,
    val coinImageModel: Any? = null,
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
)
