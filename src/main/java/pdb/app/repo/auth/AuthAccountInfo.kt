/*
 * Pairs the per-provider sign-in entries, read from the "auth" key, with an information string.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthAccountInfo(
    @SerializedName("auth")
    val auths: Auths,
    @SerializedName("information")
    val information: String
)
