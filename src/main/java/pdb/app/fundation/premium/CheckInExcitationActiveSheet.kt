/*
 * Shows a bottom sheet whose Compose content is built from a CheckInExcitationActiveState passed
 * in through the fragment arguments. The companion show method stores the state under the "codee"
 * key, and onViewCreated reads it back from there. onViewCreated also logs an unlock event and
 * connects the screen's two actions. Continue logs an event, routes home, posts a reveal feed item
 * carrying the end timestamp and a closed event, then dismisses. The other action dismisses the
 * sheet and then posts the closed event.
 */
package pdb.app.fundation.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.AnalyticsTracker
import unnamed.CheckInExcitationActiveScreen
import unnamed.CheckInExcitationClosed
import unnamed.EventBus
import unnamed.RevealFeedItem

class CheckInExcitationActiveSheet : BaseBottomSheetDialogFragment(true) {

    companion object {
        fun show(fragmentManager: FragmentManager, state: CheckInExcitationActiveState) {
            CheckInExcitationActiveSheet().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated, where the non-null
                    // assertion throws if the sheet was created without going through show.
                    putParcelable("codee", state)
                }
            }.show(fragmentManager, "CheckInExcitationActive")
        }
    }

    /**
     * The body is empty, so the bottomPadding value handed in by the base class is ignored.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        /* no-op */
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view starts out empty, and its content is set in onViewCreated. The cast there
        // depends on this method returning a ComposeView.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as ComposeView
        // maxDay is passed as currentDay, so the screen shows the final day. endTimestamp travels
        // on the feed item as "endTime".
        val codee = requireArguments().getParcelable<CheckInExcitationActiveState>("codee")!!

        AnalyticsTracker.logEvent("revealRewardUnlock")
        view.setContent {

            CheckInExcitationActiveScreen(
                title = codee.title,
                actionText = codee.actionText,
                currentDay = codee.maxDay,
                onContinueClick = {
                    AnalyticsTracker.logEvent("revealRewardsContinue")
                    Router.toHome(500)
                    EventBus.post(
                        RevealFeedItem(RevealFeedItem.Type.Received_Reveal, mapOf("endTime" to codee.endTimestamp)),
                        350
                    )
                    EventBus.post(CheckInExcitationClosed, 1000)
                    dismiss()
                }
            ) {
                // This trailing lambda handles the screen's second action. Here the closed event
                // is posted with 350 after dismiss, while Continue posts it with 1000.
                AnalyticsTracker.logEvent("revealRewardsLater")
                dismiss()
                EventBus.post(CheckInExcitationClosed, 350)
            }
        }
    }
}
