/*
 * Groups the apple, email and google sign-in entries, each an Auth read from its same-named key.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Auths(
    @SerializedName("apple")
    val apple: Auth,
    @SerializedName("email")
    val email: Auth,
    @SerializedName("google")
    val google: Auth
)
