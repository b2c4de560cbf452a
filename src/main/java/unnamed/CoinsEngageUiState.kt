package unnamed

import pdb.app.repo.coin.CoinPack
import pdb.app.repo.coin.CoinsCheckInData

/** The coins screen: the balance, the daily check-in (null until loaded) and the packs on offer. */
data class CoinsEngageUiState(
    val coins: Int = 0,
    val checkIn: CoinsCheckInData? = null,
    override val packs: List<CoinPack> = emptyList(),
    val coinIcon: Any = "https://static1.app-assets.example/app_static/purchase_product_coin.png",
) : CoinPackIconSource {
    override fun iconUrl(): Any = coinIcon
}
