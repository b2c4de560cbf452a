package unnamed

import pdb.app.network.Result
import pdb.app.repo.connect.ConnectConfig
import pdb.app.repo.connect.ConnectSoulData
import retrofit2.http.GET

/** The connect screen's API: which tabs it shows and the soul tab's data (see ConnectFlowsKt). */
interface ConnectRepository {
    @GET("/api/v2/connect/configs")
    suspend fun fetchConnectConfigs(): Result<ConnectConfig>

    @GET("/api/v2/connect/soul")
    suspend fun fetchConnectSoulData(): Result<ConnectSoulData>

    @GET("/api/v2/connect/soul/v2")
    suspend fun fetchConnectSoulDataV2(): Result<ConnectSoulData>
}
