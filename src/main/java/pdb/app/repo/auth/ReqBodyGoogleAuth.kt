/*
 * Request body carrying a Google token, with device defaulting to android.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class ReqBodyGoogleAuth(
    val token: String, val device: String = "android"
) : ReqBody
