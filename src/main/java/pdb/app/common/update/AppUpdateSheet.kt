/*
 * Shows an app update prompt as a bottom sheet built from an AndroidAppUpdate. show stores the
 * update in the fragment arguments under "UpdateInfo". onCreateView inflates and keeps the
 * binding, then onViewCreated reads the arguments back and calls bindUpdate to fill the views and
 * wire the buttons. A forced update makes the sheet non-cancelable and non-draggable, hides the
 * "not now" button, and leaves the sheet open after the link is opened.
 */
package pdb.app.common.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.databinding.SheetAppUpdateAvaliableBinding
import com.bumptech.glide.Glide
import unnamed.Logger
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.cpuSecond
import unnamed.openUrl
import unnamed.roundCornersDp

class AppUpdateSheet(
    fullscreen: Boolean = false,
    cancelable: Boolean = true
) : BaseBottomSheetDialogFragment(
    fullscreen = fullscreen,
    cancelable = cancelable
) {

    companion object {

        fun show(fm: FragmentManager, appUpdate: AndroidAppUpdate) {
            // cancelable is the inverse of isForce, so a forced update reaches the base sheet as
            // non-cancelable.
            AppUpdateSheet(false, cancelable = !appUpdate.isForce).apply {
                Bundle().apply {
                    putParcelable("UpdateInfo", appUpdate)
                    arguments = this
                }
            }.show(fm, AppUpdateSheet::class.java.simpleName)
        }

        @JvmStatic
        private fun openUpdateLink(appUpdate: AndroidAppUpdate, sheet: AppUpdateSheet, v: View) {
            appUpdate.targetUrl?.let { targetUrl ->
                openUrl(sheet.requireContext(), targetUrl)
            }
            if (!appUpdate.isForce) {
                // 非强制升级才可以关闭弹窗
                sheet.dismissAllowingStateLoss()
            }
        }

        @JvmStatic
        private fun dismissSheet(sheet: AppUpdateSheet, v: View) {
            sheet.dismissAllowingStateLoss()
        }
    }

    private var binding: SheetAppUpdateAvaliableBinding? = null

    override fun getMaxHeight(): Int? {
        return cpuSecond
    }

    fun bindUpdate(appUpdate: AndroidAppUpdate) {
        // Returns without doing anything until onCreateView has set the binding, so a call before
        // the view exists has no effect.
        val binding = this.binding ?: return
        // runCatching discards any exception thrown while binding, so a failure leaves the sheet
        // partly filled instead of crashing.
        runCatching {
            behavior?.isDraggable = !appUpdate.isForce

            appUpdate.appLogo?.let { logo ->
                Glide
                    .with(this@AppUpdateSheet)
                    .load(logo)
                    .into(binding.ivLogo)
            }
            binding.ivLogo.roundCornersDp(12)
            binding.tvTitle.text = appUpdate.title
            binding.tvChangeLog.text = appUpdate.changeLog
            binding.tvConfirm.setOnClickListener { v ->
                openUpdateLink(appUpdate, this, v)
            }
            binding.tvNotNow.setOnClickListener { v ->
                dismissSheet(this, v)
            }
            binding.tvNotNow.isVisible = !appUpdate.isForce

            // Records when the sheet was bound, in epoch milliseconds, under
            // "appUpdateShowedTime".
            PreferenceStore.getStore().putLong(
                "appUpdateShowedTime", System.currentTimeMillis()
            )

            Logger.d(throwable = RuntimeException("AndroidAppUpdate:${appUpdate.versionCode} -> $appUpdate"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SheetAppUpdateAvaliableBinding.inflate(inflater, container, false).also {
            this.binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! relies on the sheet having been created through show, which stores the update
        // under this same key; without that argument this line throws.
        val appUpdate = requireArguments().getParcelable<AndroidAppUpdate>("UpdateInfo")!!
        bindUpdate(appUpdate = appUpdate)
    }
}
