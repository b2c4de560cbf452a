/*
 * Wraps a profile-edit progress number and tests whether it counts as complete.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class EditProfileProgressData(val editProfileProgress: Int) {
    /**
     * Any value of 100 or above counts as complete, so 99 gives false and 150 gives true.
     */
    fun isCompleted() = editProfileProgress >= 100
}
