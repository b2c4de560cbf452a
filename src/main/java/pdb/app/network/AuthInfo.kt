package pdb.app.network

import androidx.annotation.Keep

import unnamed.aua

@Keep
data class AuthInfo(
    @aua("accessToken")
    val accessToken: String,
    @aua("expireAt")
    val expireAt: Long,
    @aua("refreshToken")
    val refreshToken: String
)
