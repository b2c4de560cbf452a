package unnamed

import pdb.app.base.toast.AppToast

/** Prompts for errors that CmsRepository maps. */
object ErrorPrompts {
    /**
     * Shows a mapped error: its message (and description, when it has one) in a toast with its
     * icon; [fallback] is the message when it has none.
     */
    @JvmStatic
    @JvmOverloads
    fun show(info: ErrorInfo, fallback: Int? = null) {
        val toast = AppToast.builder().setBackgroundColor(info.icon ?: pdb.app.base.R.drawable.ic_error)
        val message = info.message
        val desc = info.desc
        when {
            message.isNullOrEmpty() -> toast.setMessageRes(fallback ?: pdb.app.wording.R.string.common_error_state)
            desc.isNullOrEmpty() -> toast.setMessage(message)
            else -> toast.setMessageAndSubtitle(message, desc)
        }
        toast.show()
    }
}
