/*
 * Retrofit call that refreshes a token by posting the old one in the Authorization header.
 */
package unnamed

import pdb.app.network.RefreshTokenResult
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenRefreshApi {
  @POST("api/v2/token/refresh")
  fun refreshToken(@Header("Authorization") oldTokenHeader: String): Call<RefreshTokenResult>
}
