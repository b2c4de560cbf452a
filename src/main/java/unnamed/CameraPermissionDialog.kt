/*
 * Shows a non-cancelable dialog that sends the user to this app's system settings page so they can
 * grant camera access. Callers use the companion's showDialog, which builds the dialog and shows
 * it, and every show also logs a Firebase Analytics event. The notify-me button tries to open the
 * settings screen, and if that throws it logs the error and shows the default error toast; the
 * dialog is dismissed either way. The not-now button only dismisses. markPermissionRequested
 * separately records in MmkvStore, under the key requestedCameraPermission, that the permission
 * has been requested.
 */
package unnamed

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
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showDefaultError

internal class CameraPermissionDialog private constructor(
    context: Context,
    message: String?,
    private val permissionLauncher: ActivityResultLauncher<String>,
) {
    private val dialog: AlertDialog

    init {
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.view_camera_permission_alert, null, false)
        // Because setCancelable(false) is set, back presses and outside taps do not close the
        // dialog, so only the two buttons dismiss it. The transparent window background lets the
        // container's own shape, not the window default, form the visible edges.
        dialog = AlertDialog.Builder(context).setView(dialogLayout).setCancelable(false).create().apply {
            val contentContainer = dialogLayout.requireViewById<View>(R.id.contentContainer)
            contentContainer.roundCornersDp(20)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // A null message leaves whatever text the layout already gives tvContent.
        message?.let { messageString ->
            val tvContent = dialogLayout.requireViewById<TextView>(R.id.tvContent)
            tvContent.text = messageString
        }

        dialogLayout.requireViewById<TextView>(R.id.tvNotifyMe).apply {
            roundCornersDp(8)
            setOnClickListener { onNotifyMeClicked(context, it) }
        }
        dialogLayout.requireViewById<View>(R.id.tvNotNow).apply {
            setOnClickListener { onNotNowClicked(it) }
        }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun onNotifyMeClicked(
        context: Context,
        view: View,
    ) {
        // Catching Throwable also covers a failing startActivity, such as a device with no
        // matching settings activity, and the dialog is still dismissed afterwards.
        try {
            openAppSettings(context)
        } catch (ex: Throwable) {
            Logger2.logThrowable(throwable = ex)
            AppToast.showDefaultError()
        }
        dialog.dismiss()
    }

    private fun onNotNowClicked(view: View) {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
        Firebase.analytics.logEvent("cameraPermissionGuideShow", null)
    }

    companion object {
        /**
         * A null intent is ignored without any error.
         */
        private fun Context.startActivitySafely(intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            startActivity(intent)
        }

        /**
         * This writes only while the flag is still false, so repeated calls leave it at true.
         */
        fun markPermissionRequested() {
            MmkvStore.store.value.apply {
                val isRequested = getBoolean("requestedCameraPermission", false)
                if (!isRequested) {
                    putBoolean("requestedCameraPermission", true)
                }
            }
        }

        /**
         * This always returns true once the dialog is shown.
         */
        fun showDialog(
            context: Context,
            message: String?,
            permissionLauncher: ActivityResultLauncher<String>,
        ): Boolean {
            val dialog = CameraPermissionDialog(context, message, permissionLauncher)
            dialog.show()
            return true
        }

        /**
         * The intent targets this app's details page through a package-scheme URI built from
         * context.packageName. Exceptions from startActivity propagate to the caller.
         */
        fun openAppSettings(context: Context) {
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
                context.startActivitySafely(this)
            }
        }
    }
}
