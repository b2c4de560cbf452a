/*
 * Shows the IRL setting as one toggle row inside a state layout, or an empty message when the user
 * may not change it. onViewCreated wires the top bar and the row, shows LOADING, then collects
 * userConfigs for the fragment's lifecycle. Each emission picks SUCCESS or EMPTY from
 * irlSettings.canChange and refreshes the row's ON/OFF label. Tapping the row opens
 * IRLSwitcherSheet, and the empty message's contact link prepares an application email through
 * FeedbackEmailLauncher.
 */
package pdb.app.user.setting

import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.R.color
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.user.R.layout
import pdb.app.user.appsetting.AppSettingViewModel
import pdb.app.user.databinding.FragmentSettingCustomizeTabsBinding
import pdb.app.wording.R.string
import unnamed.FeedbackEmailLauncher
import unnamed.TextFontWeight as FontWeight
import unnamed.LoadState
import unnamed.StyledTypefaceSpan
import unnamed.launchInLifecycle
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.navigateBack
import unnamed.withWeight
import unnamed.contentView

class CustomizeTabsFragment :
        BaseUserNoStateFragment<AppSettingViewModel>(
                layout.fragment_setting_customize_tabs,
                AppSettingViewModel::class.java
        ),
        View.OnClickListener {

    // Binds to the StateLayout's content view when the root is a StateLayout.
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // When the root is a StateLayout but contentView() returns null, the binding falls back to
        // the root view itself.
        if (root is StateLayout) {
            FragmentSettingCustomizeTabsBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentSettingCustomizeTabsBinding.bind(fragment.requireView())
        }
    }

    private fun showIrlSwitcher(view: View) {
        IRLSwitcherSheet().also { sheet ->
            sheet.show(parentFragmentManager, "IRLSwitcherSheet")
        }
    }

    /**
     * The cast assumes setEmptyBinding hands over an EmptyView; any other view type throws
     * ClassCastException.
     */
    private fun setupEmptyState(view: View) {
        (view as EmptyView).apply {
            // Without LinkMovementMethod, taps on the clickable span in this text would not reach
            // it.
            textView.movementMethod = LinkMovementMethod.getInstance()
            setText(
                    SpannedString(
                            PBDTextView.SpanBuilder(onClick = {}).apply {
                                append(getString(string.feature_not_available_for_you))
                                append("\n")
                                // The three spans cover only the contact text, making just that
                                // part semibold, green and the tap target that calls
                                // sendApplicationEmail.
                                inSpans(
                                        StyledTypefaceSpan(textView.typeface.withWeight(FontWeight.SemiBold.weight, false)),
                                        ForegroundColorSpan(colorOf(color.pbdgreen_04)),
                                        RouterURLSpan("", { sendApplicationEmail() }, false)
                                ) { append(getString(string.contact_us)) }
                            }
                    )
            )
        }
    }

    private fun sendApplicationEmail() {
        val context = requireContext()
        // This holds the current user id, not a display name, and is passed as the launcher's
        // second argument.
        val userName = UserContext.currentUserId()
        val subject = "Application to Access the  Meet Feature"
        // trimIndent strips the shared indentation so the body lines start at column zero; the
        // profile link inside embeds the current user id.
        val body =
                """
                                    mailto: hello@mail.example
                                    
                                    I would appreciate it if you could consider my application. The link to my profile on this platform is https://www.site.example/user/${UserContext.currentUserId()}, and I learned about this feature through [insert source]. As I understand it, this feature [insert your understanding], and I'm intrigued by its potential for [insert reason]. Please note that I fully understand that if I violate any community rules or misuse this feature, I may face permanent restrictions from either the feature or the entire platform.
                                """
                        .trimIndent()
        FeedbackEmailLauncher.sendFeedbackEmail(context, userName, subject, body)
    }

    private fun toggleLabel(enable: Boolean): String {
        return if (enable) {
            getString(string.common_ON)
        } else getString(string.common_OFF)
    }

    /**
     * Only the nav_back id is handled; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            BaseR.id.nav_back -> {
                // When hosted by CustomizeTabsActivity the whole activity is closed; inside any
                // other host the fragment navigates back instead.
                if (activity is CustomizeTabsActivity) {
                    (activity)?.finish()
                } else {
                    navigateBack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top bar clicks are forwarded to onClick on this fragment.
        binding.appTopBar.setClickListener(this)
        binding.apply {
            IRLAction.setActionText(getString(string.irl_setting_tab_hint))
            IRLAction.setOnClickListener { showIrlSwitcher(it) }
            // The empty-state setup is registered before any state is shown, so the EMPTY view
            // gets its text and link when it appears.
            stateLayout.setEmptyBinding { view -> setupEmptyState(view) }
            // LOADING stays visible until userConfigs emits its first value.
            stateLayout.showState(LoadState.LOADING)
        }
        launchInLifecycle {
            // collectLatest cancels an unfinished block when newer configs arrive, so only the
            // latest configs are applied.
            getUserContext().userConfigs.collectLatest { configs ->
                val canUse = configs.irlSettings?.canChange == true
                // A null irlSettings or a false or null canChange gives EMPTY; for example
                // irlSettings = null shows EMPTY with the label OFF.
                binding.stateLayout.showState(
                        if (canUse) {
                            LoadState.SUCCESS
                        } else {
                            LoadState.EMPTY
                        }
                )
                // The label is set even when EMPTY is shown, so it is already current if canChange
                // later turns true.
                binding.IRLAction.setValue(
                        toggleLabel(
                                enable = configs.irlSettings?.enable == true
                        )
                )
            }
        }
    }
}
