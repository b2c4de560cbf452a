/*
 * Runs the app privacy settings screen and the flow that lets a user ask for a copy of their data.
 * The Compose screen hands three actions back to this activity: show personal info in a text
 * sheet, start a data download, or close. A download passes a confirmation dialog, then an email
 * verification sheet tagged "downloadData". Once that tag is reported, the account view model
 * sends the request, and a true value on its sentFlow shows a dialog naming the email.
 */
package pdb.app.user.appsetting

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.common.BaseUserActivity
import pdb.app.common.SimpleTextSheet
import pdb.app.common.auth.EmailBindOrVerifyFragment
import pdb.app.common.auth.EmailBindOrVerifyViewModel
import pdb.app.wording.R.string
import unnamed.CommonDialog
import unnamed.Insets2
import unnamed.PdbTheme

class AppPrivacySettingActivity : BaseUserActivity() {
    private val privacyViewModel: AppPrivacySettingViewModel by viewModels()
    private val manageAccountViewModel: ManageAccountViewModel by viewModels()
    private val emailVerifyViewModel: EmailBindOrVerifyViewModel by viewModels()

    override fun onUserReady(savedInstanceState: Bundle?) {
        setContent {
            PdbTheme.PdbThemeContent {
                AppPrivacyScreen(
                    privacyViewModel,
                    onRequestShowPersonalInfo = { showExportSheet() },
                    onRequestDownloadData = { requestDataDownload() },
                    requestFinish = { finish() }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Insets2.enableImmersive(this)
        manageAccountViewModel.loadAccountInfo()
        lifecycleScope.launch {
            // Only a true value opens the dialog. A missing email falls back to an empty string in
            // the message.
            manageAccountViewModel.sentFlow.collect { sent ->
                if (sent) CommonDialog(
                    this@AppPrivacySettingActivity,
                    getString(string.request_download),
                    getString(
                        string.setting_requested_download_data_alert_content,
                        manageAccountViewModel.emailFlow.value?.email ?: ""
                    )
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            R.id.common_ok,
                            getString(string.common_okay_without_sym)
                        )
                    ),
                    false
                ).show()
            }
        }
        // The tag compared here must match the one passed to EmailBindOrVerifyFragment.show in
        // onDownloadVerifyClicked. If the email is null when the state arrives, the collector
        // skips it and nothing is sent.
        lifecycleScope.launch {
            // The email sheet reports the verified "downloadData" request, which sends the data.
            emailVerifyViewModel.dataStateFlow.collect { state ->
                if (state.tag == "downloadData") manageAccountViewModel.onEmailSent(manageAccountViewModel.emailFlow.value?.email ?: return@collect)
            }
        }
        // Through onLoginStateChanged, true shows the blocking alert and false dismisses the
        // loading dialog.
        manageAccountViewModel.loading.observe(this) { enable ->
            this.onLoginStateChanged(enable)
        }
    }

    private fun onLoginStateChanged(enable: Boolean) {
        if (enable) showBlockAlert() else dismissLoadingDialog()
    }

    private fun requestDataDownload() {
        // The email is read once, when the dialog opens, so later changes to emailFlow do not
        // reach the verification sheet started from it.
        val email = manageAccountViewModel.emailFlow.value?.email
        CommonDialog(
            this,
            getString(string.setting_download_data),
            getString(string.setting_download_data_verify_email_alert_content),
            buttonListener = { view ->
                this.onDownloadVerifyClicked(email, view)
            }
        ).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    R.id.common_ok,
                    getString(string.request_download)
                ),
                CommonDialog.cancelButton()
            ),
            false
        ).show()
    }

    private fun onDownloadVerifyClicked(email: String?, view: View) {
        // Only the OK button opens the sheet; cancel or any other id does nothing here.
        when (view.id) {
            R.id.common_ok -> {
                EmailBindOrVerifyFragment.show(
                    supportFragmentManager,
                    "downloadData",
                    email
                )
            }
        }
    }

    private fun showExportSheet() {
        // infoFlow must hold a String by the time the sheet opens, as the cast throws otherwise.
        SimpleTextSheet.show(
            supportFragmentManager,
            manageAccountViewModel.infoFlow.value as String
        )
    }
}
