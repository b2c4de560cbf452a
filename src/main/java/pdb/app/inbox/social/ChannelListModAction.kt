/*
 * Shows a full-screen dialog that hosts ChannelListModScreen for one channel, positioned from an
 * anchor rectangle. The caller sets modState, onSelect and anchorBounds before the view is
 * created. onCreateView turns anchorBounds into one top offset and passes it, together with the
 * state, to the composable. Picking an action forwards it to onSelect and then dismisses; a
 * dismiss request only closes the dialog.
 */
package pdb.app.inbox.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.chat.channels.ChatListItem.ChatChannel as ChannelState
import unnamed.ChannelModAction
import unnamed.ChannelListModScreen
import unnamed.Insets2
import unnamed.WindowStyler
import unnamed.dpToPxSystemRounded
import unnamed.getCpuSecond

class ChannelListModAction : FullScreenDialogFragment() {

    companion object

    /**
     * These are plain fields, not arguments or saved state, so a recreated fragment starts with
     * them back at their defaults.
     */
    var modState: ChannelState? = null
    var onSelect: ((ChannelModAction) -> Unit)? = null

    /**
     * A zero-height rectangle means there is no anchor, which selects the centered branch below.
     */
    var anchorBounds: Rect = Rect(0f, 0f, 0f, 0f)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val compose = ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
        }

        // Without an anchor the menu is centered; otherwise it sits at the anchor,
        // or is pinned above the bottom inset when there is not enough room below.
        val calculatedTopMargin = if (anchorBounds.height <= 0f) {
            ((getCpuSecond() - dpToPxSystemRounded(200)) / 2).coerceAtLeast(Insets2.topInset())
        } else if (getCpuSecond() - anchorBounds.bottom > dpToPxSystemRounded(108) + Insets2.bottomInset()) {
            // Example: with getCpuSecond() 2000, anchor bottom 1500, dpToPxSystemRounded(108) 324
            // and a bottom inset of 100, the 500 left exceeds 424, so the menu's top equals the
            // anchor's top.
            anchorBounds.top.toInt()
        } else {
            // With the anchor bottom at 1700 instead, only 300 is left; if
            // dpToPxSystemRounded(200) is 600, the top becomes 2000 - 600 - 100 = 1300.
            getCpuSecond() - dpToPxSystemRounded(200) - Insets2.bottomInset()
        }

        compose.setContent {
            // With no modState the composition renders nothing, which leaves an empty dialog.
            val state = modState ?: return@setContent

            ChannelListModScreen(
                channelItem = state,
                topOffsetPx = calculatedTopMargin,
                onRequestAction = {
                    onSelect?.invoke(it)
                    dismissAllowingStateLoss()
                },
                onRequestDismiss = { dismissAllowingStateLoss() },
            )
        }

        return compose
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callback stops the caller's lambda from being held after the view is gone.
        onSelect = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no dialog or window, styling is skipped.
        dialog?.window?.also {
            WindowStyler(requireContext(), it, navigationBarColor = 0)
        }
    }
}
