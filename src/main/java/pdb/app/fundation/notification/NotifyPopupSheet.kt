/*
 * Shows a full-screen bottom sheet, built in Compose, that asks the user to turn on notifications.
 * It is filled from a NotifyPopupContent in its arguments and falls back to built-in text when
 * that is missing. show() throttles using the last show time in MmkvStore, and onViewCreated
 * writes that time. Each button logs an event, reports true or false to the caller's callback, and
 * dismisses the sheet.
 */
package pdb.app.fundation.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.Analytics
import unnamed.MmkvStore
import unnamed.NotifyPopupScreen
import unnamed.ThemeLocals

class NotifyPopupSheet : BaseBottomSheetDialogFragment(fullscreen = true) {

    /**
     * Set only by show() on the instance, not kept in the arguments. It is cleared in
     * onDestroyView, so no result is delivered once the view is gone.
     */
    private var callback: ((accept: Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        callback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as ComposeView
        MmkvStore.INSTANCE.putLong("NotifyPopupShowTime", System.currentTimeMillis())

        // content can be null here, which is why each field below has a default and the show event
        // falls back to NotifyPopupShow.
        val content = requireArguments().getParcelable<NotifyPopupContent>("codee")
        val track = content?.showTrack?: "NotifyPopupShow"
        Analytics.logEvent(track)

        view.setContent { ThemeLocals.Provide {
            NotifyPopupScreen(
                image = content?.imgModel ?: R.drawable.img_chat_tab_notify_popup,
                title = content?.title?: " Oops! You missed 8 friends online last week",
                message = content?.content ?: "Enable notifications to stay in the loop when they’re online.",
                confirmText = content?.confirmAction ?: "Turn on Notifications",
                imageUrl = content?.imageUrl,
                onConfirm = { onConfirmClick(content) },
                onDismiss = { onMissOutClick() },
            )
        } }
    }

    private fun onConfirmClick(content: NotifyPopupContent?) {
        Analytics.logEvent(content?.actionTrack?: "NotifyPopupOkClick")
        callback?.invoke(true)
        dismissAllowingStateLoss()
    }

    private fun onMissOutClick() {
        Analytics.logEvent("NotifyPopupMissOutClick")
        callback?.invoke(false)
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(
            fm: FragmentManager, content: NotifyPopupContent, scene: String,
            ignoreTime: Boolean = false, onResult: ((accept: Boolean) -> Unit)? = null) {

            // Show at most once every 7 days unless forced
            if (!ignoreTime) {
                val now = System.currentTimeMillis()
                val lastShow = MmkvStore.INSTANCE.getLong("NotifyPopupShowTime")
                // For example, if the popup was last shown three days earlier, the gap is under
                // the limit and show() returns without showing. A gap equal to the limit shows the
                // popup again.
                if ((now - lastShow) < 604800000L) return
            }

            NotifyPopupSheet().apply {
                this.arguments = Bundle().apply {
                    putParcelable("codee", content)
                    putString("scene", scene)
                }
                callback = onResult
            }.show(fm, "NotifyPopupSheet")
        }
    }
}
