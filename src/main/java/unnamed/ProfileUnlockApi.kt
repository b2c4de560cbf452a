package unnamed

import pdb.app.network.bean.NoDataResult
import retrofit2.http.POST
import retrofit2.http.Path

/** The app server's endpoint that lifts the blur of a profile's personality type for the user. */
interface ProfileUnlockApi {
    @POST("/api/v2/profiles/{id}/unlock")
    suspend fun unlock(@Path("id") id: String?): NoDataResult
}
