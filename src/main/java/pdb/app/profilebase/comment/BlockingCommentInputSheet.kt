/*
 * Shows a bottom sheet where the user types a comment for the post or reply described by the
 * SendInfo in its arguments. newInstance builds the arguments bundle, and showWithHint must be
 * called on that instance afterwards: it stores the hint and an optional callback, then shows the
 * sheet. On send, the trimmed text either goes to the callback and the sheet closes at once, or
 * the sheet posts the reply itself through PostApi. In that second case the post button stays
 * disabled until the request ends.
 */
package pdb.app.profilebase.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.databinding.ViewCommentInputBarBinding
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.repo.post.PostReplyReqBody
import unnamed.ApiClientProvider
import unnamed.ContentType
import unnamed.PostApi
import unnamed.SendResult
import unnamed.handleApiError
import unnamed.showUnhandledError

/**
 * The comment input as a bottom sheet: the text typed for the post or reply in [SendInfo]. On send
 * the text goes to the callback given to [showWithHint]; with none, the sheet sends it as a reply
 * to the post itself, and stays open (blocking) until the server answered.
 */
class BlockingCommentInputSheet : BaseBottomSheetDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView, so a coroutine that finishes after the view
     * is gone updates nothing.
     */
    private var binding: ViewCommentInputBarBinding? = null
    private var hint: String? = null
    private var onSend: ((SendResult) -> Unit)? = null

    /**
     * Read from the arguments on each access; it throws if the sheet was not built through
     * newInstance.
     */
    private val sendInfo: SendInfo
        get() = BundleCompat.getParcelable(requireArguments(), KEY_SEND_INFO, SendInfo::class.java)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ViewCommentInputBarBinding.inflate(inflater, container, false)
        binding = b
        // The field is preferred, and the copy kept in the arguments still gives the hint after
        // the fragment is recreated and the field is empty.
        b.etInput.hint = hint ?: requireArguments().getString(KEY_HINT)
        sendInfo.content?.let { b.etInput.setText(it) }
        if (requireArguments().getBoolean(KEY_REQUEST_FOCUS)) b.etInput.requestFocus()
        // Trimming makes whitespace-only input empty, so send returns without doing anything.
        b.tvPost.setOnClickListener { send(b.etInput.text?.toString().orEmpty().trim()) }
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun send(text: String) {
        if (text.isEmpty()) return
        // copy keeps every other SendInfo field and replaces only the content with the typed text.
        val result = SendResult(sendInfo.copy(content = text))
        val callback = onSend
        if (callback != null) {
            callback(result)
            dismissAllowingStateLoss()
            return
        }
        // Disabled to stop repeat taps while the request runs; it is enabled again after the try
        // block, whatever the outcome.
        binding?.tvPost?.isEnabled = false
        lifecycleScope.launch {
            val info = result.sendInfo
            try {
                val answer = ApiClientProvider.retrofit().create(PostApi::class.java).createPostReply(
                    info.fromId, info.resourceId,
                    PostReplyReqBody(replyToCommentID = info.replyId ?: "0", comment = text)
                )
                // The sheet closes only when handleApiError returns false; otherwise it stays open
                // with the typed text kept.
                if (!handleApiError(answer.error)) dismissAllowingStateLoss()
            } catch (th: Throwable) {
                th.showUnhandledError()
            }
            binding?.tvPost?.isEnabled = true
        }
    }

    /** Lets the text be sent again after a send failed. */
    fun stopLoading() {
        binding?.tvPost?.isEnabled = true
    }

    /** Shows the sheet with [hint] in its input; null when the manager can no longer show one. */
    fun showWithHint(hint: String, fm: FragmentManager, onSend: ((SendResult) -> Unit)?): BlockingCommentInputSheet? {
        // Showing after the manager saved its state would throw, so the sheet is not shown and the
        // caller gets null.
        if (fm.isStateSaved || fm.isDestroyed) return null
        this.hint = hint
        this.onSend = onSend
        requireArguments().putString(KEY_HINT, hint)
        show(fm, "BlockingCommentInputSheet")
        return this
    }

    companion object {
        private const val KEY_SEND_INFO = "sendInfo"
        private const val KEY_REQUEST_FOCUS = "requestFocus"
        private const val KEY_AUDIO = "enableAudioInput"
        private const val KEY_CONTENT_TYPE = "contentType"
        private const val KEY_HINT = "hint"

        fun newInstance(
            sendInfo: SendInfo,
            requestFocus: Boolean = false,
            enableAudioInput: Boolean = false,
            contentType: ContentType = ContentType.POST,
        ) = BlockingCommentInputSheet().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_SEND_INFO, sendInfo)
                putBoolean(KEY_REQUEST_FOCUS, requestFocus)
                putBoolean(KEY_AUDIO, enableAudioInput)
                putString(KEY_CONTENT_TYPE, contentType.text)
            }
        }
    }
}
