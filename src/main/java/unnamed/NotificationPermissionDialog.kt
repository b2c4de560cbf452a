/*
 * Shows a non-cancelable dialog that asks the user to enable notifications. Its allow button then
 * either launches the system permission request or opens the app's notification settings.
 * requestNotification is the entry point: shouldPrompt gates it on a 24-hour cooldown (unless
 * forced) and on notifications being disabled, after which the dialog is built, the show time is
 * stored per user, and the dialog is shown. The per-user last-show time and do-not-allow flag,
 * both kept in the key-value store, decide the button label and which path the allow button takes.
 * Analytics events carry the scene when one is given.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import pdb.app.common.UserContext
import unnamed.MmkvStore.INSTANCE as MmkvStore
import pdb.app.notification.R
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class NotificationPermissionDialog private constructor(
    context: Context,
    content: String,
    scene: String?,
    private val permissionLauncher: ActivityResultLauncher<String>,
    onAllow: (() -> Unit)?,
    onNotNow: (() -> Unit)?,
) {

    private val dialog: AlertDialog

    init {
        // Read once at construction; the allow button later uses it to decide whether the system
        // request may still be tried.
        val shownBefore = MmkvStore.getStore().contains(lastShowTimeKey)
        val view = LayoutInflater.from(context).inflate(R.layout.view_notification_alert, null, false)
        dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()

        view.requireViewById<View>(R.id.contentContainer).roundCornersDp(20)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        view.requireViewById<TextView>(R.id.tvContent).setText(content)
        val tvNotifyMe = view.requireViewById<TextView>(R.id.tvNotifyMe).apply {
            roundCornersDp(8)
            // A stored time above zero means an earlier prompt was shown, so the button switches
            // to the update-settings wording.
            if (MmkvStore.getStore().getLong(lastShowTimeKey, 0L) > 0L) {
                setText(WordingR.string.update_notification_settings)
            }
            setOnClickListener {
                scene?.let {
                    track("notificationPreRequestAllow") {
                        putString("from_scene", scene)
                    }
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On Android 13+, the system request is launched only if the do-not-allow
                        // flag is unset and either the permission is already granted or no earlier
                        // prompt exists. For example, a repeat prompt with the permission still
                        // denied goes to the settings page instead.
                        if (!isDoNotAllow() && (context.hasPermission(Manifest.permission.POST_NOTIFICATIONS) || !shownBefore)) {
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            openNotificationSettings(context, scene)
                        }
                    } else {
                        openNotificationSettings(context, scene)
                    }
                } catch (e: Throwable) {
                    Logger.error(throwable = e)
                }
                onAllow?.invoke()
                dialog.dismiss()
            }
        }
        view.requireViewById<View>(R.id.tvNotNow).setOnClickListener {
            onNotNow?.invoke()
            dialog.dismiss()
            scene?.let {
                track("notificationPreRequestNotNow") {
                    putString("from_scene", scene)
                }
            }
        }

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        scene?.let {
            track("notificationPreRequest") {
                putString("from_scene", scene)
            }
        }
    }

    fun show() {
        dialog.show()
        // This event is logged without parameters, unlike the scene-tagged events sent during
        // construction.
        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent("notificationGuideShow", null)
    }

    companion object {

        /**
         * Computed on each access, so the key follows whichever user UserContext currently holds.
         */
        private val lastShowTimeKey: String
            get() = UserContext.userKey("lastNotificationShowTime")

        /**
         * When set, the allow button opens the settings page instead of requesting the permission
         */
        fun isDoNotAllow(): Boolean {
            return MmkvStore.getStore().getBoolean(UserContext.userKey("notifyDoNotAllow"), false)
        }

        /**
         * Sets the per-user flag read by isDoNotAllow, which routes the allow button to the
         * settings page.
         */
        fun markDoNotAllow() {
            MmkvStore.getStore().putBoolean(UserContext.userKey("notifyDoNotAllow"), true)
        }

        /**
         * Returns true only when the dialog was actually shown; false means shouldPrompt declined.
         */
        fun requestNotification(
            context: Context,
            content: String = context.getString(WordingR.string.get_notified_default_content),
            permissionLauncher: ActivityResultLauncher<String>,
            force: Boolean = false,
            scene: String? = null,
            onAllow: (() -> Unit)? = null,
            onNotNow: (() -> Unit)? = null,
        ): Boolean {
            if (shouldPrompt(context, force).not()) return false

            // The time is written after the dialog is built, so the 24-hour window starts now and
            // the dialog sees only earlier show times.
            val dialog = NotificationPermissionDialog(context, content, scene, permissionLauncher, onAllow, onNotNow)
            MmkvStore.getStore().putLong(lastShowTimeKey, System.currentTimeMillis())
            // Unlike the show time, this flag is stored under a fixed key that is not user-scoped.
            MmkvStore.putBoolean("isNotifyRequested", true)

            dialog.show()
            return true
        }

        fun shouldPrompt(context: Context, force: Boolean): Boolean {
            // Milliseconds since the last stored show. With no stored time, the 0 default makes
            // this the full current epoch time, so a first prompt passes. 86400000 ms is 24 hours,
            // so a show 23 hours ago blocks the prompt unless force is set.
            val interval = System.currentTimeMillis() - MmkvStore.getStore().getLong(lastShowTimeKey, 0L)
            if (!force && interval < 86400000L) return false

            val mgr = NotificationManagerCompat.from(context)
            // The default channel with the bundled sound is created before the enabled check, so
            // it exists whenever the cooldown has passed, even if this then returns false.
            NotificationChannels.createChannel(mgr, "Pdb Notify", "Default", sound = Uri.parse("android.resource://${context.packageName}/${BaseR.raw.default_notify}"))
            // Prompts only while the app's notifications are disabled; force skips only the
            // cooldown, not this check.
            return mgr.areNotificationsEnabled().not()
        }

        fun openNotificationSettings(context: Context, scene: String?) {
            scene?.let {
                track("notificationPreRequest") {
                    putString("from_scene", scene)
                }
            }
            // Targets the system notification settings page for this app's own package.
            val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
            context.startActivity(intent)
        }
    }
}
