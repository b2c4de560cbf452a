/*
 * Groups an optional BehaviourItem, prompt text and common flag, any of which may be null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserBehaviour(
    val item: BehaviourItem?,
    val prompt: String?,
    val isCommon: Boolean?
)
