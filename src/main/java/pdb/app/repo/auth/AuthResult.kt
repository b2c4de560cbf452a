/*
 * Wraps a sign-in response: the Data payload and an Error from the network layer.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class AuthResult(
    val data: Data,
    val error: Error
)
