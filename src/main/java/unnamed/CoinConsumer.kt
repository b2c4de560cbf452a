package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdb.app.im.api.IMAPI

/**
 * Spends the user's coins to promote ("super") a chat request. A spend the server refuses is kept,
 * and tried once more, now allowed to spend coins, when a [CoinFeedItem] says the coins changed.
 */
class CoinConsumer(private val scope: CoroutineScope) {

    private var pending: Pair<String, String>? = null

    /** Promotes the request [cid]; [from] names the screen for the analytics. True when done. */
    suspend fun consume(cid: String, allowConsumeCoins: Boolean, from: String): Boolean {
        Analytics.logEvent("superChatRequest_$from")
        val api = ApiClientProvider.retrofit().create(IMAPI::class.java)
        val error = api.promoteChatRequest(IMAPI.SuperAChatBody(cid, allowConsumeCoins)).error
        val failed = error.handleApiError()
        pending = if (failed) cid to from else null
        return !failed
    }

    fun handleFeed(item: CoinFeedItem) {
        val (cid, from) = pending ?: return
        pending = null
        scope.launch { consume(cid, true, from) }
    }
}
