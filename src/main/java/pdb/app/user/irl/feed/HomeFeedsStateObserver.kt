/*
 * Turns each one-shot UiEvent from the home-feeds view model into fragment and pager actions. Each
 * nullable field is checked on its own in a fixed order, so one event can trigger several actions,
 * and resetToFirst is applied after all the others.
 */
package pdb.app.user.irl.feed

import androidx.lifecycle.Lifecycle
import pdb.app.base.R
import pdb.app.user.irl.HomeFeedsViewModel
import unnamed.CommonDialog
import unnamed.LoadState
import unnamed.consumeIfChanged
import unnamed.reloadPage

internal class HomeFeedsStateObserver(
    private val lifecycle: Lifecycle,
    private val fragment: HomeFeedsFragment,
) {
    /**
     * The parameter is typed Any, but the cast throws ClassCastException for anything that is not
     * a UiEvent.
     */
    suspend operator fun invoke(value: Any) {
        // Events that arrive after destruction are dropped before any binding or dialog is
        // touched.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        value as HomeFeedsViewModel.UiEvent
        // True shows the loading view; false reloads the page.
        value.loading?.let {
            if (it) {
                fragment.showLoading()
            } else {
                fragment.reloadPage()
            }
        }
        // A reply advances the pager only when it was for the page still on screen, so a reply for
        // page 4 while page 5 is showing does nothing.
        value.replySuccessPosition?.let { pos ->
            if (pos == fragment.binding.viewPager.currentItem) {
                fragment.moveToNextPageDefault()
            }
        }
        value.reportSuccess?.let { _ ->
            fragment.moveToNextPageDefault()
            fragment.showReportedDialogFor()
        }
        value.blockSuccess.consumeIfChanged {
            fragment.reloadPage()
        }
        value.noMore?.let { _ ->
            fragment.binding.viewPager.requestTransform()
        }
        value.loadMoreSuccess?.let { _ ->
            fragment.binding.viewPager.requestTransform()
        }
        // LOADING and ERROR are shown on the view from getStatusViewOf; every other state sets the
        // view from getStatusViewFrom to NONE, if that call returns one.
        value.initLoadState?.let { state ->
            when (state) {
                LoadState.LOADING, LoadState.ERROR -> fragment.getStatusViewOf().setState(state)
                else -> fragment.getStatusViewFrom()?.setState(LoadState.NONE)
            }
        }
        value.replyBadWord?.let { reports ->
            fragment.showBadWordAlertFor(reports)
        }
        value.proUser.consumeIfChanged { isPro ->
            fragment.getStatusViewOf().setProUserType(isPro)
            fragment.getRelationGuideOf().setProUserType(isPro)
        }
        value.irlCommentUpgrade?.let { upgrade ->
            CommonDialog(
                context = fragment.requireContext(),
                title = upgrade.title,
                message = upgrade.description,
                onAction = CommentUpgradeClick(upgrade)
            ).setButtons(
                arrayOf(
                    CommonDialog.DialogButton(R.id.common_ok, upgrade.confirmText),
                    CommonDialog.DialogButton(R.id.common_cancel, upgrade.cancelText)
                )
            ).show()
        }
        value.irlLikeUpgrade?.let { upgrade ->
            IRLLikeUpgradeSheet.showIn(fragment.parentFragmentManager, upgrade)
        }
        value.goNextPage?.let {
            // Skips ahead only when the event names the profile currently shown.
            if (it.profileId == fragment.currentProfileItem?.id) {
                fragment.moveToNextPageDefault()
            }
        }
        value.beFriendsData?.let { data ->
            fragment.getBeFriendsViewOf().showCovers(data.meCover, data.targetCover)
        }
        // Jumps to the first page without animation; because it runs last, it comes after any page
        // move made earlier in the same event.
        if (value.resetToFirst == true) {
            fragment.binding.viewPager.setCurrentItem(0, false)
        }
    }
}
