/*
 * Request body carrying an auth code, with device defaulting to android.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class ReqBodyCodeAuth(
    val code: String, val device: String = "android"
) : ReqBody
