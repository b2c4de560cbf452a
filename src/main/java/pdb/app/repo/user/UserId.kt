/*
 * Wraps one user ID string as an ApiRequestBody.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody as ApiRequestBody

@Keep
data class UserId(val userId: String): ApiRequestBody
