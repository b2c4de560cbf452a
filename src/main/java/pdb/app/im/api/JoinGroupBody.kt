/*
 * Wraps a single message string in its own object, with no other fields.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class JoinGroupBody(
    val message: String,
)
