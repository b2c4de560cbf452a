/*
 * Shows a confirmation dialog for blocking the author of a post and carries out the block on
 * confirm. showBlockUserAlert builds the dialog, and every button click is routed to
 * onBlockConfirmClick. On OK, that method calls the user repository in the view model's coroutine
 * scope. On success it shows a toast and posts UserBlockedEvent on EventBus.
 */
package unnamed

import android.content.Context
import android.view.View
import unnamed.launch
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserViewModel
import pdb.app.wording.R.string as wording

object BlockUserAlert {
  fun showBlockUserAlert(
    context: Context,
    comment: AwardablePost,
    viewModel: UserViewModel,
    userRepo: UserRepo,
  ) {
    // The click lambda gets the clicked button view, so one handler serves both buttons and tells
    // them apart by id.
    CommonDialog(
      context,
      context.getString(wording.common_block_user_alert_title),
      context.getString(wording.common_block_user_alert_content),
    ) { view ->
      onBlockConfirmClick(viewModel, userRepo, comment, view)
    }.setButtons(
      arrayOf(
        CommonDialog.DialogButton(
          R.id.common_ok,
          context.getString(wording.common_block_user_alert_confirm),
          getColorCompat(context, R.color.sematic_error),
        ),
        CommonDialog.DialogButton(
          R.id.common_cancel,
          context.getString(wording.common_cancel),
        ),
      ),
      false,
    ).show()
  }

  private fun onBlockConfirmClick(
    viewModel: UserViewModel,
    userRepo: UserRepo,
    comment: AwardablePost,
    view: View,
  ) {
    // A click on Cancel, or on any view other than OK, does nothing here.
    if (view.id == R.id.common_ok) {
      viewModel.launch {
        // A post with no author id stops the block silently, before any request is sent.
        val authorId = comment.authorUserId() ?: return@launch
        val fetchUserInfoResult = userRepo.blockUser(
          viewModel.userContext.currentUserId(),
          authorId
        )
        // When handleApiError reports the error, the block returns before the toast and event, so
        // listeners only hear of blocks that went through.
        if (handleApiError(fetchUserInfoResult.error)) {
          return@launch
        }
        AppToast.show(wording.common_blocked_user)
        EventBus.post(UserBlockedEvent(authorId))
      }
    }
  }
}
