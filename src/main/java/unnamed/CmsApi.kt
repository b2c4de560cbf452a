package unnamed

import pdb.app.network.CMSBanner
import pdb.app.network.CMSErrorData
import pdb.app.network.Result
import pdb.app.network.UserConfigs
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/** The content service (banners, error wordings, user configs) that CmsRepository reads. */
interface CmsApi {
    companion object {
        /** The content host: the app's server. */
        val baseUrl: String
            get() = ApiClientProvider.baseUrl.trimEnd('/')
    }

    @GET("api/v1/public/banners/pdb")
    suspend fun getBanner(): Result<CMSBanner>

    @GET
    suspend fun getUserConfigs(@Url path: String): Result<UserConfigs>

    @GET("api/v1/public/wordings/pdb")
    suspend fun getWording(@Query("lang") lang: String): Result<CMSErrorData>
}
