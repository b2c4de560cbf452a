/*
 * Renders the chat's bottom action card as a lazy list item. The card is a full-width rounded box
 * whose shadow and background colours come from the app colour scheme, read through composition
 * locals. It holds RequestChatBottomAction, whose two callbacks call retry and dismiss on the
 * fragment's view model. The item runs as a (LazyItemScope, Composer, Int) function, skips its
 * group when the changed mask and the composer allow it, and brackets its rendering with trace
 * start and end calls while a trace is recording.
 */
package pdb.app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import unnamed.AppColors
import unnamed.CompositionLocals
import unnamed.RequestChatBottomAction

internal class MessageActionsItem(private val fragment: ChatFragment) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        renderActions(p1, p2, p3)
    }

    private fun renderActions(`$this$item`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // The group is skipped only when bits 0 and 4 of the mask read as 16 and the composer is
        // skipping. For example, changed = 16 gives 16 and 17 = 16, so it may skip; changed = 17
        // gives 17, so it renders.
        if (`$changed` and 17 == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2085355485, `$changed`, -1, "pdb.app.chat.ChatFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatFragment.kt:871)")
            }

            // The colour scheme is read three times from the same local, once each for the ambient
            // shadow, the spot shadow and the background. Both shadow colours are set to 0.7
            // alpha.
            val modifier = Modifier
              .fillMaxWidth()
              .padding(start = 32.dp, top = 12.dp, end = 32.dp, bottom = 64.dp)
              .shadow(32.dp, ambientColor = (`$composer`.consume(CompositionLocals.localAppColors()) as AppColors).shadow().copy(0.7f), spotColor = (`$composer`.consume(CompositionLocals.localAppColors()) as AppColors).shadow().copy(0.7f))
              .background((`$composer`.consume(CompositionLocals.localAppColors()) as AppColors).background(), shape = RoundedCornerShape(16.dp))
              .padding(all = 16.dp)

            // A composable lambda compiles to (Composer, changed), so the given composer is passed straight on.
            val content: @Composable () -> Unit = { Box(modifier) {
                // The first callback is the retry action and the second is the dismiss action, in
                // the order RequestChatBottomAction takes them.
                RequestChatBottomAction({
                    onRetryClick(fragment)
                }, {
                    onDismissClick(fragment)
                })
            } }
            (content as (Composer, Int) -> Unit)(`$composer`, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * These handlers reach the view model through ChatFragment's companion, so the item needs only
     * the fragment reference it was built with.
     */
    companion object {
        private fun onRetryClick(fragment: ChatFragment) {
            ChatFragment.Companion.getViewModel(fragment).retry()
        }

        private fun onDismissClick(fragment: ChatFragment) {
            ChatFragment.Companion.getViewModel(fragment).dismiss()
        }
    }
}
