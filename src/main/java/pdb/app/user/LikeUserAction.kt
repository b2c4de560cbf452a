/*
 * Sends a like for a user on the IO dispatcher and shows a toast once the call returns; a null
 * userId throws before either happens.
 */
package pdb.app.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.user.irl.editor.LikeRequestCall
import pdb.app.wording.R

internal class LikeUserAction(private val userId: String?) : suspend () -> Unit {
  override suspend fun invoke() {
    withContext(Dispatchers.IO) { LikeRequestCall(requireNotNull(userId)).invoke() }
    AppToast.show(R.string.online_interest_user_liked)
  }
}
