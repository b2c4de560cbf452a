/*
 * Wraps a single user ID in a data class that @Keep keeps through shrinking.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLReadBody(val userID: String)
