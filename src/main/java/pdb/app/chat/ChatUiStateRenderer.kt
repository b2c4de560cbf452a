/*
 * Applies one ChatUiState to a chat fragment's views, treating each nullable field as an optional
 * instruction. A null field leaves its part of the screen untouched, and a non-null field triggers
 * its update. The renderer holds the fragment plus the typing, presence and username views, and
 * reaches every other view through the fragment's binding and getters. Some fields show dialogs,
 * toasts or billing screens, or send messages, so applying the same state twice repeats those
 * effects.
 */
package pdb.app.chat

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedExtends
import pdb.app.common.billing.UsernameView
import pdb.app.im.typing.TypingIndicatorAnimationView
import pdb.app.wording.R
import unnamed.ChatUiState
import unnamed.CommonDialog
import unnamed.LoadState
import unnamed.Logger3
import unnamed.getColor
import unnamed.mapString
import unnamed.setTextOrHide

/**
 * Keeps no state beyond these view references, so each apply call works only from the state it is
 * given.
 */
class ChatUiStateRenderer(
    private val fragment: ChatFragment,
    private val typingView: TypingIndicatorAnimationView,
    private val tvPresent: PBDTextView,
    private val tvUsername: UsernameView,
) {
    suspend fun apply(state: ChatUiState) {
        // Boolean flags are compared to true, so null and false both mean no action here.
        if (state.initialLoaded == true) {
            fragment.showInitialState()
        }
        // True shows the typing indicator and hides the presence text, and false does the reverse.
        state.typing?.let {
            typingView.isVisible = it
            tvPresent.isVisible = !it
        }
        // Any non-null value, whatever its content, opens the premium billing sheet and then shows
        // the limit toast.
        state.limitReached?.let {
            BillingSubscriberFragment.show(
                fragment.parentFragmentManager,
                PremiumUnlimitedExtends()
            )
            AppToast.newToast()
                .setBackgroundColor(pdb.app.base.R.drawable.ic_done)
                .setMessage(fragment.getString(R.string.chat_send_message_vip_limit))
                .show()
        }
        // The value is mapped to a string and sent on the fragment's current channel.
        state.paperPlane?.let {
            fragment.getMessageSender().send(it.mapString(), fragment.getChannelId())
        }
        state.hideTips?.let {
            fragment.getTipsView()?.isGone = true
        }
        state.sendLimit?.let { sendLimit ->
            AppToast.newToast()
                .setMessage(fragment.getString(R.string.chat_request_sent_msg_limit_tips, sendLimit))
                .publish()
        }
        // True loads GIFs. False hides the panel only when its entrance exists and is not allowed,
        // so a null or allowed entrance leaves it open.
        state.giphyOpen?.let {
            if (it) {
                fragment.getGiphyPanel()?.loadGifs()
            } else {
                fragment.getGiphyPanel()?.apply {
                    val entrance = entrance
                    if (entrance != null && !entrance.isAllowed) fragment.getGiphyPanel()?.hide()
                }
            }
        }
        state.presenceText?.let {
            tvPresent.setTextOrHide(it)
        }
        state.usernameText?.let { tvUsername.textView.text = it }
        // LOADING shows the loader, and RESET clears the chat and finishes the host activity. Any
        // other value only clears the chat.
        state.loadingState?.let {
            when (it) {
                LoadState.LOADING -> fragment.showLoading()
                LoadState.RESET -> {
                    fragment.resetChat()
                    fragment.activity?.finish()
                }
                else -> fragment.resetChat()
            }
        }
        // Every request state reaches the status view and the log, but only REQUEST_NEXT and
        // SUCCESS change the input panel. Other values leave it as it was.
        state.requestState?.let {
            fragment.binding.statusView.setState(it)
            Logger3.log {
                "Chat preCheckLoad $it"
            }
            // REQUEST_NEXT disables the actions layout, enables the action icon and shows the join
            // hint. SUCCESS flips both flags back and restores the plain hint.
            if (it == LoadState.REQUEST_NEXT) {
                // lock input actions and show the join hint
                fragment.binding.inputPanel.setActionsLayoutEnable(false)
                fragment.binding.inputPanel.setActionIconEnable(true)
                fragment.binding.inputPanel.binding.etInput.hint = fragment.getString(R.string.group_chat_join_input_hint)
            } else if (it == LoadState.SUCCESS) {
                // unlock input actions
                fragment.binding.inputPanel.setActionsLayoutEnable(true)
                fragment.binding.inputPanel.setActionIconEnable(false)
                fragment.binding.inputPanel.binding.etInput.hint = "Aa"
            }
        }
        state.awardsVisible?.let { awardsVisible ->
            if (awardsVisible) {
                fragment.showAwardsCard()
            } else {
                fragment.getAwardsView()?.isGone = true
            }
        }
        // This only turns blocking on, because false or null never clears it here.
        if (state.blocked == true) {
            fragment.setBlocked(true)
        }
        if (state.observeInput == true) {
            // Ties the input panel to the view lifecycle scope rather than the fragment's own
            // lifecycle.
            fragment.binding.inputPanel.bindLifecycleScope(fragment.viewLifecycleOwner.lifecycleScope)
        }
        if (state.refreshInput == true) {
            fragment.refreshInputState()
        }
        state.blockedUsers?.let {
            // An empty list shows nothing. Otherwise the usernames are joined with commas, so
            // users a and b appear as "a,b" in the dialog text.
            if (it.isNotEmpty()) {
                // show dialog
                CommonDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.chat_group_blocked_users_title),
                    fragment.getString(R.string.chat_group_blocked_users_content, it.joinToString(",") { it.username }),
                    singleLineTitle = false,
                    requireListener = View.OnClickListener {
                        // Only the leave button has a branch. It leaves the chat inside a
                        // coroutine and finishes the activity only after leaveChat returns.
                        when(it.id) {
                            pdb.app.chat.R.id.tvLeave -> {
                                fragment.launch {
                                    fragment.getChatViewModel().leaveChat()
                                    fragment.activity?.finish()
                                }
                            }
                        }
                    }
                ).withButtons(
                    CommonDialog.DialogButton(
                        pdb.app.base.R.id.common_ok,
                        fragment.getString(R.string.stay_in_chat)
                    ),
                    CommonDialog.DialogButton(
                        pdb.app.chat.R.id.tvLeave,
                        fragment.getString(R.string.leave_chat),
                        fragment.getColor(pdb.app.base.R.color.sematic_error)
                    )
                )
                .show()
            }
        }
        state.draftText?.let {
            // Draft text fills the input only when it is null or empty, so text already typed is
            // never overwritten.
            if (fragment.binding.inputPanel.binding.etInput.text.isNullOrEmpty()) {
                fragment.binding.inputPanel.setText(it)
            }
        }
    }
}
