/*
 * Holds an access token, its expiry and a refresh token, read by Gson through the aua alias of
 * SerializedName.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * The expiry key here is "expireAt", while Data reads "expiredAt".
 */
@Keep
data class AuthInfo(
    @aua("accessToken")
    val accessToken: String,
    @aua("expireAt")
    val expireAt: Long,
    @aua("refreshToken")
    val refreshToken: String
)
