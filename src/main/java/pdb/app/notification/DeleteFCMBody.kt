/*
 * A one-field holder whose app name defaults to "pdb", kept by @Keep.
 */
package pdb.app.notification

import androidx.annotation.Keep

@Keep
class DeleteFCMBody
(
    val appName: String = "pdb"
)
