/*
 * Wraps a single username string as an ApiRequestBody.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody as ApiRequestBody

@Keep
data class UpdateUsernameBody(val username: String): ApiRequestBody
