package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.subconscious.FortuneData
import pdb.app.repo.subconscious.SubconsciousConfigs
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The subconscious screens' setup calls: their configs and the user's fortune by id or current. */
interface SubconsciousRepository {
    @GET("/api/v2/subconscious/configs")
    suspend fun fetchConfigs(): Result<SubconsciousConfigs>

    @GET("/api/v2/subconscious/fortunes/{id}")
    suspend fun fetchFortuneById(@Path("id") id: String): Result<FortuneData>

    @GET("/api/v2/subconscious/fortunes/current")
    suspend fun fetchCurrentFortune(): Result<FortuneData>

    /** Starts the user's fortune over, so that a new question can be asked. */
    @POST("/api/v2/subconscious/fortunes/refresh")
    suspend fun refreshFortune(): NoDataResult
}
