/*
 * Bundles data for a coin-spending prompt: balance, optional notification, action texts for paying
 * by coin or premium, and an image.
 */
package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import pdb.app.network.CoinNotification

/**
 * Only coinNotification, byCoinAction and byPremiumAction have no defaults and must be passed.
 */
data class CoinConsumeInfo(
    val balanceCoins: Int = 0,
    val coinNotification: CoinNotification?,
    val byCoinAction: AnnotatedString?,
    val byPremiumAction: AnnotatedString?,
    val coinImageModel: String = "https://static.example/app_static/purchase_product_coin.png",
    val inlineContent: Map<String, InlineTextContent> = emptyMap()
)
