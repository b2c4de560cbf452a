package unnamed

import androidx.annotation.StringRes
import pdb.app.base.ui.BaseActivity

/**
 * After an action that others answer (a like, a follow), asks the user on the current screen to
 * turn notifications on, with the action's hint as the text. NotificationPermissionDialog decides
 * whether to ask (notifications off, not asked within a day); a screen that can't ask the
 * permission shows nothing.
 */
object NotificationAlert {
    fun show(@StringRes hint: Int): Boolean {
        val activity = ActivityHolder.currentActivity() as? BaseActivity ?: return false
        if (activity.isFinishing) return false
        return NotificationPermissionDialog.requestNotification(
            activity,
            activity.getString(hint),
            activity.permissionLauncher,
        )
    }
}
