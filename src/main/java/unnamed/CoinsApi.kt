package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.coin.CoinsAppendPackData
import pdb.app.repo.coin.CoinsCheckInData
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's ways to earn coins: the daily check-in, the coin packs and the rewarded ad. */
interface CoinsApi {
    /** Claims today's check-in coins. */
    @POST("/api/v2/coins/check_in")
    suspend fun claimTask(): NoDataResult

    @GET("/api/v2/coins/check_in")
    suspend fun checkInData(): Result<CoinsCheckInData>

    @GET("/api/v2/coins/packs")
    suspend fun fetchPacks(): Result<CoinsAppendPackData>

    /** Reports a rewarded ad watched to the end, for its coins. */
    @POST("/api/v2/coins/ad_reward")
    suspend fun reportTask(): NoDataResult
}
