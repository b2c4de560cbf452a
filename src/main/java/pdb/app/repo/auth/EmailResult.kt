/*
 * Gson-kept response model pairing a Data payload with an Error.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class EmailResult(
    val data: Data,
    val error: Error
)
