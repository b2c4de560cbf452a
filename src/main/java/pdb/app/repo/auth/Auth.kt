package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Each field is bound to its JSON key explicitly, so renaming a property keeps the wire format.
 */
@Keep
data class Auth(
    @aua("email")
    val email: String,
    @aua("enabled")
    val enabled: Boolean,
    @aua("type")
    val type: String
)
