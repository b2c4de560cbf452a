/*
 * Request body carrying only the target email address.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class ReqBodySendEmailDigit(
    val email: String
) : ReqBody
