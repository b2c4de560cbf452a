/*
 * Passes a non-null user info to the fragment's bindUserInfo and silently ignores null.
 */
package pdb.app.user

import pdb.app.repo.user.UserInfo

class ApplyUserInfoCoroutine(private val fragment: UserProfileFragment) {
    suspend operator fun invoke(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }

        fragment.bindUserInfo(userInfo)
    }
}
