/*
 * Shows an account-management screen that lists the linked email, the Google account and the user
 * id, and offers disconnecting, account deletion and the SwitchToPDBClassic composable.
 * onViewCreated registers click listeners and starts coroutine collectors that redraw rows from
 * ManageAccountViewModel flows, from EmailBindOrVerifyViewModel events and from userContext user
 * info. Row clicks go through onClick into chains of CommonDialog, and the button listeners of
 * those dialogs call view model methods. Both disconnect paths are gated by checkCanDisconnect,
 * which reads the current flow values. Google linking starts an activity for a result, and
 * onActivityResult hands the returned intent to handleSignInResult.
 */
package pdb.app.user.appsetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showMessage
import pdb.app.common.BaseUserFragment
import pdb.app.common.auth.EmailBindOrVerifyFragment
import pdb.app.common.auth.EmailBindOrVerifyViewModel
import pdb.app.common.auth.EmailDataState
import pdb.app.user.databinding.FragmentManageAccountBinding
import pdb.app.user.R as UserR
import pdb.app.wording.R as WordingR
import unnamed.CommonDialog
import unnamed.SwitchToPDBClassic
import unnamed.ThemeLocals
import unnamed.catchErrors
import unnamed.colorOf
import unnamed.copyToClipboard
import unnamed.launch
import unnamed.viewBinding

/**
 * One onClick serves the top bar, the email row, the Google row and the delete text, because
 * onViewCreated registers this fragment as the click listener on each of them.
 */
class ManageAccountFragment :
        BaseUserFragment<ManageAccountViewModel>(UserR.layout.fragment_manage_account, ManageAccountViewModel::class.java),
        View.OnClickListener {

    /**
     * onActivityResult matches on this request code, so results arriving with any other code are
     * ignored.
     */
    private val activityResultRequestCode = 3001
    // The view is the StateLayout that BaseStateFragment wraps around the layout.
    private val binding by viewBinding { FragmentManageAccountBinding.bind(it.stateLayout.findContentChild()) }

    // Disconnecting is only allowed while both an email and a Google account are linked.
    private fun checkCanDisconnect(): Boolean {
        // Reads the current .value of each flow as a snapshot without waiting. A null auth, before
        // anything has been emitted, counts as not linked.
        val email = lazyViewModel.emailFlow.value?.email
        val enabled = lazyViewModel.googleFlow.value?.enabled
        // Example: if email is "" and Google is enabled, the info dialog is shown and the method
        // returns false, so the caller never opens its disconnect confirmation.
        if (email.isNullOrEmpty() || enabled != true) {
            val dialog = CommonDialog(
                requireContext(),
                getString(WordingR.string.unable_to_disconnect),
                getString(WordingR.string.unable_to_disconnect_alert_content)
            )
            // The single OK button has no buttonListener attached, so this dialog only informs the
            // user and triggers no action.
            dialog.setButtons(listOf(
                CommonDialog.DialogButton(
                    id = R.id.common_ok,
                    text = getString(WordingR.string.common_okay_without_sym)
                )
            )).show()
            return false
        }
        return true
    }

    /**
     * This is the first of two confirmations. Continue opens showDeleteScheduleDialog, and Cancel
     * matches no branch in onDeleteContinueClick.
     */
    private fun showDeleteAccountDialog() {
        CommonDialog(
            requireContext(),
            getString(WordingR.string.delete_account),
            getString(WordingR.string.delete_account_confirm_text),
            buttonListener = this::onDeleteContinueClick
        )
                .setButtons(listOf(
                        CommonDialog.DialogButton(
                                id = R.id.common_continue,
                                text = getString(WordingR.string.common_continue),
                                textColor = colorOf(R.color.sematic_error),
                        ),
                        CommonDialog.DialogButton(
                                id = R.id.common_cancel,
                                text = getString(WordingR.string.let_me_think)
                        )
                )).show()
    }

    /**
     * Only the continue id acts. Any other button id, including common_cancel, falls through the
     * when without effect.
     */
    private fun onDeleteContinueClick(view: View) {
        when (view.id) {
            R.id.common_continue -> showDeleteScheduleDialog()
        }
    }

    private fun showDeleteScheduleDialog() {
        CommonDialog(
            requireContext(),
            getString(WordingR.string.delete_account_schedule),
            getString(WordingR.string.delete_account_confirm_again_text),
            buttonListener = this::onDeleteOptionClick
        )
                .setButtons(listOf(
                        CommonDialog.DialogButton(
                                id = UserR.id.delete_account_30_days,
                                text = getString(WordingR.string.delete_account_30_days),
                                textColor = colorOf(R.color.sematic_error),
                        ),
                        CommonDialog.DialogButton(
                                id = UserR.id.delete_account_30_years,
                                text = getString(WordingR.string.delete_account_in_30_years),
                                textColor = colorOf(R.color.sematic_error),
                        ),
                        CommonDialog.DialogButton(
                                id = R.id.common_cancel,
                                text = getString(WordingR.string.common_cancel),
                        )
                )).show()
    }

    /**
     * The 30-day button calls signOut(false) and the 30-year button calls signOut(true). The
     * cancel id matches no branch.
     */
    private fun onDeleteOptionClick(view: View) {
        when (view.id) {
            UserR.id.delete_account_30_days -> lazyViewModel.signOut(false)
            UserR.id.delete_account_30_years -> lazyViewModel.signOut(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent returns before the request code is checked, so a sign-in that comes back
        // with no data never reaches the view model.
        if (data == null) return
        when (requestCode) {
            activityResultRequestCode -> lazyViewModel.handleSignInResult(data)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.nav_back -> parentFragmentManager.popBackStack()
            UserR.id.setting_account_email -> {
                // An empty or null email starts the bind flow. The "bindEmail" tag passed here
                // comes back as EmailDataState.tag and is handled in BindEmailEventCollector.
                val email = lazyViewModel.emailFlow.value?.email
                if (email.isNullOrEmpty()) {
                    EmailBindOrVerifyFragment.show(childFragmentManager, "bindEmail", email)
                } else {
                    // The disconnect confirmation appears only when both accounts are linked.
                    // Otherwise checkCanDisconnect has already shown its info dialog.
                    if (checkCanDisconnect()) {
                        CommonDialog(
                            requireContext(),
                            getString(WordingR.string.setting_disconnnect_email),
                            getString(WordingR.string.setting_disconnect_email_alert_content),
                            buttonListener = this::onDisconnectEmailConfirmed
                        )
                                .setButtons(listOf(
                                        CommonDialog.DialogButton(
                                                id = R.id.common_ok,
                                                text = getString(WordingR.string.common_disconnect),
                                                textColor = colorOf(R.color.sematic_error),
                                        ),
                                        CommonDialog.cancelButton()
                                )).show()
                    }
                }
            }

            UserR.id.setting_connect_google_account -> {
                // False or null both count as not connected. That launches the sign-in intent
                // under activityResultRequestCode, and the result returns through
                // onActivityResult.
                val enabled = lazyViewModel.googleFlow.value?.enabled
                if (enabled != true) {
                    startActivityForResult(lazyViewModel.buildSignInIntent(requireContext()), activityResultRequestCode)
                } else {
                    if (checkCanDisconnect()) {
                        CommonDialog(
                            requireContext(),
                            getString(WordingR.string.setting_disconnnect_google),
                            getString(WordingR.string.setting_disconnect_google_alert_content),
                            buttonListener = this::onDisconnectGoogleConfirmed
                        )
                                .setButtons(listOf(
                                        CommonDialog.DialogButton(
                                                id = R.id.common_ok,
                                                text = getString(WordingR.string.common_disconnect),
                                                textColor = colorOf(R.color.sematic_error),
                                        ),
                                        CommonDialog.cancelButton()
                                )).show()
                    }
                }
            }

            UserR.id.tvDeleteAccount -> {
                showDeleteAccountDialog()
            }
        }
    }

    /**
     * Only the disconnect button, which carries common_ok, calls unlinkEmail. Any other button id
     * does nothing.
     */
    private fun onDisconnectEmailConfirmed(view: View) {
        when (view.id) {
            R.id.common_ok -> lazyViewModel.unlinkEmail()
        }
    }

    /**
     * Only the common_ok button calls unlinkGoogle. The cancel button matches no branch.
     */
    private fun onDisconnectGoogleConfirmed(view: View) {
        when (view.id) {
            R.id.common_ok -> lazyViewModel.unlinkGoogle()
        }
    }

    /**
     * layoutLoading is shown whenever the fragment leaves the resumed state, for example while the
     * sign-in activity is on top, and onResume hides it again.
     */
    override fun onPause() {
        super.onPause()
        binding.layoutLoading.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        binding.layoutLoading.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        binding.settingAccountEmail.setOnClickListener(this)
        binding.settingConnectGoogleAccount.setOnClickListener(this)
        binding.tvDeleteAccount.setOnClickListener(this)
        // Returning true consumes the long click, so the copy and the toast are the only reaction
        // to it.
        binding.settingUserId.setOnLongClickListener {
            requireContext().copyToClipboard(userContext.userId())
            AppToast.showMessage(getString(WordingR.string.copy_to_clipboard_success))
            true
        }
        binding.switchPDBClassic.setContent {
            ThemeLocals.Provide {
                SwitchToPDBClassic(
                    stringResource(WordingR.string.account_pdb_classic_title),
                    stringResource(WordingR.string.account_pdb_classic_desc)
                )
            }
        }
        // Account info is requested before the collectors below start. The loading LiveData then
        // drives the base class loading dialog through updateLoadingState.
        lazyViewModel.loadAccountInfo()
        lazyViewModel.loading.observe(viewLifecycleOwner, ::updateLoadingState)
        // collect suspends for as long as its flow keeps emitting, so each collector runs in its
        // own launch and cannot block the others.
        launch {
            lazyViewModel.emailFlow
                    .onEach { auth ->
                        val email = auth?.email
                        // A null auth and an empty email both show the unverified label, with
                        // false as the second argument.
                        if (email.isNullOrEmpty()) {
                            binding.settingAccountEmail.showLabel(getString(WordingR.string.common_unverified), false)
                        } else {
                            binding.settingAccountEmail.showValue(
                                    text = email,
                                    arrow = false
                            )
                        }
                    }
                    .collect()
        }
        launch {
            lazyViewModel.googleFlow
                    .onEach { auth ->
                        val connected = auth?.enabled == true
                        val email = auth?.email
                        if (!connected) {
                            binding.settingConnectGoogleAccount.showLabel(getString(WordingR.string.common_connect), true)
                        } else {
                            if (email.isNullOrEmpty()) {
                                binding.settingConnectGoogleAccount.showLabel(getString(WordingR.string.common_connected), false)
                            } else {
                                binding.settingConnectGoogleAccount.showValue(
                                        text = email,
                                        arrow = false
                                )
                            }
                        }
                    }
                    .collect()
        }
        launch {
            // Events from the email bind or verify flow are routed by their tag to
            // BindEmailEventCollector.
            getViewModel(EmailBindOrVerifyViewModel::class.java, true).dataStateFlow
                    .collect(BindEmailEventCollector())
        }
        launch {
            // filterNotNull drops null user info, so the id row only changes once real info
            // arrives. The lifecycle is captured once so the DESTROYED check can skip binding
            // access.
            val userInfoFlow = userContext.userInfo().filterNotNull()
            val fragmentLifecycle = lifecycle
            userInfoFlow
                    .onEach { info ->
                        if (fragmentLifecycle.currentState == Lifecycle.State.DESTROYED) {
                            return@onEach
                        }
                        binding.settingUserId.showLabel(info.id)
                    }
                    .catchErrors()
                    .collect()
        }
        launch {
            // Each true emission from sentFlow opens the download confirmation dialog, and false
            // emissions are ignored.
            lazyViewModel.sentFlow.collect(DownloadDataCollector())
        }
    }

    /**
     * Maps the boolean onto the base class pair of showLoadingDialog and releaseLoadingDialog.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            releaseLoadingDialog()
        }
    }

    /**
     * Tags other than "bindEmail" and "downloadData" are ignored. "bindEmail" reloads account
     * info, so emailFlow picks up the newly bound address and the email row redraws.
     */
    inner class BindEmailEventCollector : FlowCollector<EmailDataState> {
        override suspend fun emit(value: EmailDataState) {
            when (value.tag) {
                "bindEmail" -> {
                    lazyViewModel.loadAccountInfo()
                }
                "downloadData" -> {
                    // Only a null email drops the request, and it does so without any message. An
                    // empty string is still passed to onEmailSent.
                    val email = lazyViewModel.emailFlow.value?.email ?: return
                    // Passes the email snapshot taken at the moment the event arrives, not the
                    // address typed in the bind dialog.
                    lazyViewModel.onEmailSent(email)
                }
            }
        }
    }

    inner class DownloadDataCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                // Unlike BindEmailEventCollector, a null email does not stop anything here. It
                // becomes "" and is formatted into the dialog message.
                val email = lazyViewModel.emailFlow.value?.email ?: ""
                CommonDialog(
                    requireContext(),
                    getString(WordingR.string.request_download),
                    getString(WordingR.string.setting_requested_download_data_alert_content, email)
                ).setButtons(listOf(
                    CommonDialog.DialogButton(
                        id = R.id.common_ok,
                        text = getString(WordingR.string.common_okay_without_sym)
                    )
                )).show()
            }
        }
    }
}
