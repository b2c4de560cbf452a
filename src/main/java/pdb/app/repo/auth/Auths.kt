package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Each provider is non-null, so all three objects are expected in the payload.
 */
@Keep
data class Auths(
    @aua("apple")
    val apple: Auth,
    @aua("email")
    val email: Auth,
    @aua("google")
    val google: Auth
)
