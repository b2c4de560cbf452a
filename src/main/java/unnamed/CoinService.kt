package unnamed

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.coin.CIDBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The coin endpoint of the app's server that lifts a chat request's blur (after a reward ad). */
interface CoinService {
    @POST("/api/v2/coins/unlock_request")
    suspend fun requestUnlock(@Body body: CIDBody): NoDataResult
}
