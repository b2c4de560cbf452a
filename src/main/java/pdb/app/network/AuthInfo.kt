/*
 * Gson-mapped access and refresh token pair with an expiry value, using SerializedName imported
 * under the alias aua.
 */
package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as aua

@Keep
data class AuthInfo(
    @aua("accessToken")
    val accessToken: String,
    @aua("expireAt")
    val expireAt: Long,
    @aua("refreshToken")
    val refreshToken: String
)
