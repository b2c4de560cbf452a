package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserContext
import unnamed.MmkvStore.INSTANCE as MmkvStore

/**
 * Suggests turning notifications on with [messageRes] while they are off: at most once a day for
 * each [customFlag] (the place the hint is shown from) and signed-in user.
 */
fun Context.showHint(@StringRes messageRes: Int, customFlag: String) {
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return
    val key = UserContext.userKey("hint_$customFlag")
    val now = System.currentTimeMillis()
    if (now - MmkvStore.getStore().getLong(key, 0L) < 86_400_000L) return
    MmkvStore.getStore().putLong(key, now)
    AppToast.show(messageRes)
}
