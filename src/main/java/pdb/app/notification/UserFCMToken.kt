/*
 * Upload body pairing a user ID and token; app name defaults to "pdb".
 */
package pdb.app.notification

import androidx.annotation.Keep

@Keep
data class UserFCMToken
(
    val userID: String,
    val token: String,
    val appName: String = "pdb"
)
