/*
 * Maps one sign-in method's JSON entry: the email, whether it is enabled, and the type.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Auth(
    @SerializedName("email")
    val email: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("type")
    val type: String
)
