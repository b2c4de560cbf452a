/*
 * Holds a sign-in payload: tokens with expiry, the user, deletion and reactivation state, whether
 * the user is new, and onboarding data.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Only auth and onBoarding are nullable, and each field is filled from the key in its aua
 * annotation.
 */
@Keep
data class Data(
    @aua("accessToken")
    val accessToken: String,
    @aua("expiredAt")
    val expiredAt: Long,
    @aua("refreshToken")
    val refreshToken: String,
    @aua("user")
    val user: User,
    @aua("auth")
    val auth: String?,
    @aua("deleteDate")
    val deleteDate: Long,
    @aua("expireDate")
    val expireDate: Long,
    @aua("needReactivate")
    val needReactivate: Boolean,
    @aua("isNewUser")
    val isNewUser: Boolean,
    @aua("onBoarding")
    val onBoarding: OnBoarding?
)
