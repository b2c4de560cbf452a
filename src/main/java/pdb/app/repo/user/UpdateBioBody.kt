/*
 * Request body that holds the new bio text, typed as ReqBody.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody as Body

@Keep
data class UpdateBioBody(
  val bio: String
) : Body
