/*
 * Gson-mapped account record. Each alternate name lets a payload that uses "id", "username" or
 * "onboarding" fill the same field as the primary key.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName(value = "userID", alternate = ["id"])
    val userID: String,
    @SerializedName(value = "userName", alternate = ["username"])
    val userName: String,
    @SerializedName("userTitle")
    val userTitle: String?,
    @SerializedName(value = "onBoarding", alternate = ["onboarding"])
    val onBoarding: UserOnboarding?,
)
