package unnamed

/** Where the coins screen's cells get the coin's picture from. */
interface CoinPackIconSource {
    /** The coin's picture, as an image model. */
    fun iconUrl(): Any

    /** The packs on offer. */
    val packs: List<pdb.app.repo.coin.CoinPack>
}
