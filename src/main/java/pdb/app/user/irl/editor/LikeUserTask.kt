package pdb.app.user.irl.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter
import pdb.app.wording.R

/**
 * Owns the "like user" pipeline:
 *  1. voteUser request  (IO thread)
 *  2. Show success toast
 */
class LikeUserTask(
    private val userId: String,
) {
    suspend operator fun invoke() {
        // The request runs on the IO dispatcher and its result is ignored. If it throws, the toast
        // is never shown.
        withContext(Dispatchers.IO) { LikeRequestCall(userId = userId).invoke() }
        ToastPresenter.showSuccessRes(AppToast, R.string.online_interest_user_liked)
    }
}
