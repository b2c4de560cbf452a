/*
 * Describes a coin prompt with optional consume and premium options, an image, a target coin count
 * and a type key. The companion object builds a fixed list of sample instances.
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class CoinNotification(
    val consume: Opt?,
    val description: String,
    val goPremium: Opt?,
    val image: Image,
    val targetCoins: Int,
    val title: String,
    val type: String
) {
    companion object {
        /**
         * Returns three hard-coded entries typed superChat, bubble and boom with targets 120, 70
         * and 180. Each gives goPremium text containing a {PREMIUM} placeholder and an in-app
         * link.
         */
        fun createSamples(): List<CoinNotification> {
            // A new list is built on every call.
            return listOf(
                CoinNotification(
                    null,
                        "Stay on top of their Chat list and be 10x more likely to get a message back!",
                    Opt("Get 15 every week with {PREMIUM}", "pdb://app.pdb/membership/10"),
                    Image("https://static.example/app_static/premium_list/superchat.png"),
                    120,
                    "Be Noticed",
                    "superChat"
                ),
                CoinNotification(
                    null,
                    "Refill for more exciting encounters!",
                    Opt("Get 2 every week with {PREMIUM}", "pdb://app.pdb/membership/5"),
                    Image("https://static.example/app_static/premium_list/boom.png"),
                    70,
                    "Keep the fun going",
                    "bubble"
                ),
                CoinNotification(
                    null,
                    "No more waiting. Become friends immediately!",
                    Opt("Get 5 every week with {PREMIUM}", "pdb://app.pdb/membership/10"),
                    Image("https://static.example/app_static/premium_list/boom.png"),
                    180,
                    "Skip the line",
                    "boom"
                ),
            )
        }
    }
}
