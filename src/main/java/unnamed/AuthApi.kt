package unnamed

import okhttp3.RequestBody
import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.auth.AuthAccountInfo
import pdb.app.repo.auth.AuthResult
import pdb.app.repo.auth.EmailResult
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodyGoogleAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.user.ActiveAccountReqBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Sign-in and account endpoints: Google and email-code sign-in, taking up an account that is
 * pending deletion, signing out, and the sign-ins bound to the account. A body given as a
 * RequestBody is sent as it is (JSON made by the caller), any other body as JSON by Gson.
 */
interface AuthApi {
    /** Signs in with a Google id token (body: ReqBodyGoogleAuth as JSON). */
    @POST("/api/v2/auth/google")
    suspend fun googleAuth(@Body body: RequestBody): AuthResult

    /** Emails a sign-in code to the address. */
    @POST("/api/v2/auth/email/digit")
    suspend fun sendEmailDigit(@Body body: ReqBodySendEmailDigit): NoDataResult

    @POST("/api/v2/auth/email/digit")
    suspend fun sendEmailDigit(@Body body: RequestBody): NoDataResult

    /** Signs in with the emailed code (body: ReqBodyEmailCodeAuth as JSON). */
    @POST("/api/v2/auth/email")
    suspend fun emailCodeAuth(@Body body: RequestBody): EmailResult

    /** Emails a code that binds (or verifies) the address for the signed-in account. */
    @POST("/api/v2/account/email/digit")
    suspend fun sendEmailDigitForData(@Body body: ReqBodySendEmailDigit): NoDataResult

    /** Binds (or verifies) the address with the emailed code. */
    @PUT("/api/v2/account/email")
    suspend fun verifyEmailCode(@Body body: ReqBodyEmailCodeAuth): NoDataResult

    /** Verifies the address with the emailed code before the account's data is sent to it. */
    @POST("/api/v2/account/data/email")
    suspend fun verifyEmailCodeForData(@Body body: ReqBodyEmailCodeAuth): NoDataResult

    /** Takes up again an account that is pending deletion. */
    @POST("/api/v2/auth/activate")
    suspend fun activeAccount(@Body body: ActiveAccountReqBody): AuthResult

    /** Ends the session on the server; [forever] deletes the account. */
    @POST("/api/v2/auth/sign_out")
    suspend fun signOut(@Query("forever") forever: Boolean = false): NoDataResult

    @POST("/api/v2/auth/logout")
    suspend fun logout(): NoDataResult

    /** The sign-ins bound to the account. */
    @GET("/api/v2/account/auth")
    suspend fun getAccountInfo(): Result<AuthAccountInfo>

    @PUT("/api/v2/account/google")
    suspend fun bindGoogle(@Body body: ReqBodyGoogleAuth): NoDataResult

    @DELETE("/api/v2/account/email")
    suspend fun unbindEmail(): NoDataResult

    @DELETE("/api/v2/account/google")
    suspend fun unbindGoogle(): NoDataResult
}
