/*
 * Applies a home feeds UI event to the fragment. Each field that is set fires its own effect, such
 * as showing loading, moving to the next profile, setting the status view or showing upgrade
 * prompts. The fields are handled in a fixed order, so one event can fire several effects.
 */
package pdb.app.user.irl.feed

import android.view.View
import androidx.lifecycle.Lifecycle
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.track.Track
import pdb.app.user.irl.HomeFeedsViewModel
import unnamed.CommonDialog
import unnamed.LoadState
import unnamed.onChanged

fun FeedsPagerFragment.handleHomeFeedsState(
    lifecycle: Lifecycle,
    state: HomeFeedsViewModel.UiEvent
) {
    // Events that arrive after the fragment is destroyed are dropped, because every branch below
    // touches views or the fragment context.
    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
        // A null loading value leaves the UI as it is; false means loading finished and the
        // loading closes.
        state.isLoading?.let { show ->
            if (show) {
                showLoading()
            } else {
                onFeedRefresh()
            }
        }
        // The pager moves on only if the reply was for the page shown now.
        state.replySuccessPosition?.let { position ->
            if (position == binding.viewPager.currentItem) {
                scrollToNext()
            }
        }
        // Any non-null value, true or false, moves the pager on and shows the notice.
        state.isReportSuccess?.let {
            scrollToNext()
            onReportedNotice()
        }
        state.blockSuccess.onChanged {
            scrollToNext()
        }
        state.isNoMore?.let {
            binding.viewPager.requestTransform()
        }
        state.loadMoreSuccess?.let {
            binding.viewPager.requestTransform()
        }
        // Loading and error go through getStatusViewInstance. Every other state uses the nullable
        // getStatusView, so nothing happens when no status view exists.
        state.initLoadState?.let { loadState ->
            when (loadState) {
                LoadState.LOADING -> {
                    getStatusViewInstance().setState(loadState)
                }

                LoadState.ERROR -> {
                    getStatusViewInstance().setState(loadState)
                }

                else -> {
                    getStatusView()?.setState(LoadState.NONE)
                }
            }
        }
        state.replyBadWord?.let { content ->
            onEditAlertRequest(content)
        }
        // Turning pro hides the reaction overlay, but turning false does not show it again.
        state.isProUser.onChanged {
            if (this) {
                getReactionOverlay()?.visibility = View.GONE
            }
        }
        // Only the confirm button routes the jump link and tracks the premium display. Cancel does
        // nothing here.
        state.irlCommentUpgrade?.let { upgrade ->
            CommonDialog(
                context = requireContext(),
                title = upgrade.title,
                content = upgrade.description,
                buttonListener = {
                    if (it.id == R.id.common_ok) {
                        Router.tryRoute(upgrade.confirmedJumpLink)
                        upgrade.trackGetPremiumFrom?.let { from ->
                            Track.trackPremiumShow(from)
                        }
                    }
                }
            ).setButtons(
                arrayOf(
                    CommonDialog.DialogButton(R.id.common_ok, upgrade.confirmText),
                    CommonDialog.DialogButton(R.id.common_cancel, upgrade.cancelText)
                )
            ).show()
        }
        state.irlLikeUpgrade?.let {
            IRLLikeUpgradeSheet.showIn(parentFragmentManager, it)
        }
        // The pager moves on only when the event names the profile shown now.
        state.goNextPage?.let { info ->
            if (info.id == currentProfile?.id) {
                scrollToNext()
            }
        }
        state.showBeFriends?.let {
            getBeFriendsView().showCovers(it.meCover, it.targetCover, it.chatChannelInfo)
        }
        // Only an explicit true resets the pager, so null and false leave the current page.
        if (state.resetToFirst == true) {
            binding.viewPager.setCurrentItem(0, false)
        }
    }
}
