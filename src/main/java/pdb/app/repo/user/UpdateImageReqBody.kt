/*
 * Carries a string key and an integer type together as one request body.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UpdateImageReqBody(
    val key: String,
    val type: Int
) {
    companion object
}
