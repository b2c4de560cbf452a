package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * The property auths maps to the singular JSON key "auth".
 */
@Keep
data class AuthAccountInfo(
    @aua("auth")
    val auths: Auths,
    @aua("information")
    val information: String
)
