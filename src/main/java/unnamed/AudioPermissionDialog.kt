/*
 * Builds and shows a dialog that sends the user to this app's system settings page when
 * record-audio permission was requested before but is still not granted.
 * markAudioPermissionRequested stores a flag, and maybeShowGuide later checks that flag against
 * the live permission state before calling showGuide. showGuide constructs the dialog, shows it
 * and logs an analytics event. The dialog's two buttons route through companion functions: one
 * opens the app-details settings screen through startActivityWithLog and then dismisses the
 * dialog, the other only dismisses it.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.safedk.android.utils.Logger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import pdb.app.base.R
import unnamed.Logger as AppLogger
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show

/**
 * The constructor is private, so instances are created only inside this class, through showGuide.
 */
class AudioPermissionDialog private constructor(context: Context, message: String?, permissionLauncher: ActivityResultLauncher<String>) {

    private val dialog: AlertDialog
    private val permissionLauncher: ActivityResultLauncher<String>

    init {
        // The view is inflated without a parent and is not attached to one; the dialog takes it
        // over through setView.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.view_audio_permission_alert, null, false)
        // Back presses and outside taps do not close the dialog, so only the two button handlers
        // dismiss it.
        val builder = AlertDialog.Builder(context).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        this.dialog = dialog
        val contentView = dialogView.findViewById<View>(R.id.contentContainer)!!
        contentView.roundCornersDp(20)
        // A transparent window lets the rounded corners of contentContainer show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With a null message, tvContent keeps the text set by the layout; the notification
        // overload passes its own string.
        if (message != null) {
            dialogView.findViewById<TextView>(R.id.tvContent)!!.text = message
        }
        dialogView.findViewById<TextView>(R.id.tvNotifyMe)!!.let { btn ->
            btn.roundCornersDp(8)
            // The dialog instance is passed in so the handler can dismiss it after opening
            // settings.
            btn.setOnClickListener { onNotifyMeClick(context, this, it) }
        }
        dialogView.findViewById<View>(R.id.tvNotNow)!!.setOnClickListener { onNotNowClick(this, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        this.permissionLauncher = permissionLauncher
    }

    fun show() {
        dialog.show()
        // The event is logged after the dialog is shown, once for each call.
        Firebase.analytics.logEvent("audioPermissionGuideShow", null)
    }

    companion object {

        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it is written even when no
            // activity is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        fun showGuide(
            context: Context,
            message: String?,
            permissionLauncher: ActivityResultLauncher<String>
        ): Boolean {
            // Always returns true; maybeShowGuide passes this on to tell its caller that a guide
            // was shown.
            AudioPermissionDialog(context, message, permissionLauncher).show()
            return true
        }

        @JvmStatic
        fun onNotifyMeClick(context: Context, thiz: AudioPermissionDialog, view: View) {
            // If opening settings throws, for example when no activity handles the intent, the
            // error is logged and a toast is shown. The dialog is dismissed in either case.
            try {
                openAppSettings(context)
            } catch (e: Throwable) {
                AppLogger.logError(throwable = e)
                AppToast.show()
            }
            thiz.dialog.dismiss()
        }

        /**
         * After the notification permission was denied: the guide, with the notification text,
         * whose button opens this app's settings page.
         */
        @JvmStatic
        fun onNotifyMeClick(context: Context, thiz: AudioPermissionDialog?, permissionLauncher: ActivityResultLauncher<String>) {
            // Any open guide is dismissed first, null-safely, and a new one is opened with the
            // notification wording.
            thiz?.dialog?.dismiss()
            showGuide(context, context.getString(pdb.app.wording.R.string.get_notified_default_content), permissionLauncher)
        }

        /** Records that the notification permission prompt has been shown. */
        fun markShown() {
            MmkvStore.store.value.putBoolean("notificationPermissionPrompted", true)
        }

        @JvmStatic
        fun onNotNowClick(thiz: AudioPermissionDialog, view: View) {
            thiz.dialog.dismiss()
        }

        fun maybeShowGuide(context: Context, permissionLauncher: ActivityResultLauncher<String>): Boolean {
            // contains is used, so a stored value of false would also count. For example, when the
            // flag is present and RECORD_AUDIO is denied, the result is true and a guide is shown.
            // On a first request with no flag, or when the permission is granted, the result is
            // false.
            if (MmkvStore.store.value.contains("requestedAudioPermission") &&
                !context.hasPermission(Manifest.permission.RECORD_AUDIO)
            ) {
                return showGuide(context, null, permissionLauncher)
            }
            return false
        }

        fun openAppSettings(context: Context) {
            startActivityWithLog(context, Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package:" URI with this app's package name selects this app's own details
                // page.
                data = Uri.fromParts("package", context.getPackageName(), null)
            })
        }

        fun markAudioPermissionRequested() {
            val mmkvStore = MmkvStore.store.value
            // The flag is written only when it is not already true, so repeat calls leave storage
            // untouched.
            if (!mmkvStore.getBoolean("requestedAudioPermission", false)) {
                mmkvStore.putBoolean("requestedAudioPermission", true)
            }
        }
    }
}
