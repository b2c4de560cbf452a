/*
 * Shows a non-cancelable dialog that asks the user to open the app settings and grant storage
 * access. checkAndRequestStorage shows the dialog only when three things hold: the device runs
 * Android 10 or lower, markPermissionRequested has stored its flag earlier, and read or write
 * storage permission is missing. Showing the dialog logs an analytics event. The grant button
 * tries to open the settings and then dismisses the dialog either way; the other button only
 * dismisses it.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showDefaultError as showErrorToast
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class StoragePermissionDialog(
    context: Context,
    content: String?,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
) {
    /**
     * Inflated without a parent, so the layout's root layout_* attributes are ignored and the view
     * is handed to the dialog as is.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_storage_permission_alert, null, false)

    /**
     * Back press and outside taps do not close it, so the two buttons wired in init are the only
     * way out.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setView(view)
        .setCancelable(false)
        .create()

    /**
     * The event is logged on every show, not once per app run.
     */
    fun show() {
        dialog.show()
        Firebase.analytics.logEvent("audioPermissionGuideShow", null)
    }

    companion object {

        /** Android 10 及以下、曾请求过存储权限且读写权限未全部授予时弹出提示框 */
        fun checkAndRequestStorage(context: Context, permissionLauncher: ActivityResultLauncher<Array<String>>): Boolean {
            // Only key presence is tested, so any stored value counts. The SDK check uses <= Q and
            // includes Android 10, unlike isBelowAndroid10, which uses < Q: on API 29 this check
            // can pass while isBelowAndroid10 returns false.
            val isPermissionNotGranted = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                    && MmkvStore.store.value.containsKey("requestedStoragePermission") && (!context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !context.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            if (isPermissionNotGranted) {
                // content is always null here, so the layout's own text is kept.
                showDialog(context, content = null, permissionLauncher = permissionLauncher)
                return true
            }
            return false
        }

        /** 标记用户已经请求过外部存储权限 */
        fun markPermissionRequested() {
            // Writes only when the flag is absent or false, so repeated calls leave storage
            // unchanged.
            if (!MmkvStore.store.value.getBoolean("requestedStoragePermission", false)) {
                MmkvStore.store.value.putBoolean("requestedStoragePermission", true)
            }
        }

        fun isBelowAndroid10(): Boolean {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        }

        /**
         * Always returns true. The dialog object is not kept by the caller and stays reachable
         * only through its own views and listeners.
         */
        fun showDialog(context: Context, content: String?, permissionLauncher: ActivityResultLauncher<Array<String>>): Boolean {
            StoragePermissionDialog(context, content, permissionLauncher).also {
                it.show()
            }
            return true
        }

        /** 处理去设置点击事件 就是调起系统的权限设置那个 */
        private fun onGrantClicked(context: Context, owner: StoragePermissionDialog, view: View) {
            try {
                // A failure to open the settings is logged and reported with the default error
                // toast instead of being thrown.
                openAppSettings(context)
            } catch (e: Throwable) {
                Logger.logThrowable(throwable = e)
                AppToast.showErrorToast()
            }
            // Dismissed whether or not the settings screen opened.
            owner.dialog.dismiss()
        }

        /** 用户选择取消 啥也不干就取消弹窗就行 */
        private fun onDismissClicked(owner: StoragePermissionDialog, view: View) {
            owner.dialog.dismiss()
        }
    }

    /**
     * Runs after view and dialog are initialized, because Kotlin runs initializers in source order
     * and this block comes last; each !! throws if the layout lacks that id.
     */
    init {
        view.findViewById<View>(R.id.contentContainer)!!.roundCornersDp(20)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景
        // With null content, the text from the layout stays.
        if (content != null) {
            view.findViewById<TextView>(R.id.tvContent)!!.text = content
        }
        view.findViewById<TextView>(R.id.tvNotifyMe)!!.let {
            it.roundCornersDp(8)
            // Here this is the dialog wrapper, and it is the clicked view.
            it.setOnClickListener { onGrantClicked(context, this, it) }
        }

        view.findViewById<View>(R.id.tvNotNow)!!.setOnClickListener {
            onDismissClicked(this, it)
        }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景
    }
}
