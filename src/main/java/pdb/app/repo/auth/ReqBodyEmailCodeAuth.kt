/*
 * Request body pairing an email with its code; device defaults to android.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class ReqBodyEmailCodeAuth(
    val email: String, val code: String, val device: String = "android"
) : ReqBody
