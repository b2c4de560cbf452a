/*
 * Carries a single user ID string and no other field.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class TransferBody(
    val userID: String,
)
