/*
 * Builds the app settings screen. onViewCreated registers rows with this fragment as their click
 * listener, and onClick dispatches on the view id to navigation, web pages, sharing, rating,
 * logout confirmation and the consent flow. The AI-reply and chat-translation switches send each
 * tap to a view model, and bindUserSettings rewrites them from the user info flow;
 * bindUserSettings also shows moderation rows based on a badge bit set. The appearance tabs store
 * a night-mode int in MmkvStore and apply it through AppCompatDelegate. A Compose section at the
 * bottom renders the gender and connect-by preference rows from IRLPreferenceViewModel state.
 */
package pdb.app.user.appsetting

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible

import com.applovin.sdk.AppLovinCmpError
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.web.WebBrowserActivity
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher
import pdb.app.base.wigets.TabView
import pdb.app.common.UserContext
import pdb.app.common.rate.InAppRateSheet
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.user.UserInfo
import pdb.app.user.R
import pdb.app.user.databinding.FragmentAppSettingBinding
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import pdb.app.user.setting.ConnectBySwitcherSheet
import pdb.app.user.setting.IRLGenderPicker
import pdb.app.user.setting.UserProfileSettingActivity
import pdb.app.user.setting.push.PushNotifyManagerFragment
import pdb.app.wording.R as WordingR

import unnamed.AppConfig
import unnamed.AppLanguageManager
import unnamed.ChannelConfig
import unnamed.CommonDialog
import unnamed.FeedbackEmailLauncher
import unnamed.LocalThemeColors
import unnamed.MmkvStore
import unnamed.PlayStoreLauncher
import unnamed.SettingAction
import unnamed.ShareHelper
import unnamed.ThemeLocals
import unnamed.ViewBindingDelegate
import unnamed.appContext
import unnamed.expandTouchArea
import unnamed.openLink
import unnamed.pushFragment
import unnamed.resolveColor
import unnamed.trackEvent
import unnamed.contentView
import unnamed.obtainViewModel

/**
 * Acts as its own click and long-click listener, so a single when over view ids handles every row.
 * A row only reaches onClick if onViewCreated registers it; the GDPR row and the version text are
 * registered only under conditions.
 */
class AppSettingFragment : BaseUserCommentFragment<AppSettingViewModel>(
    R.layout.fragment_app_setting,
    AppSettingViewModel::class.java
), View.OnClickListener, View.OnLongClickListener {

    /**
     * When the fragment root is a StateLayout, the binding is made on its content view, so the ids
     * resolve inside the wrapped layout. If contentView() returns null, it falls back to binding
     * the root itself.
     */
    private val binding: FragmentAppSettingBinding by ViewBindingDelegate { fragment ->
        when (val view = fragment.requireView()) {
            is StateLayout -> FragmentAppSettingBinding.bind(view.contentView() ?: fragment.requireView())
            else -> FragmentAppSettingBinding.bind(fragment.requireView())
        }
    }
    /**
     * Number of consecutive quick taps on the version text after the first tap. It resets when the
     * gap between taps exceeds 400 ms and after the tweaks screen opens.
     */
    private var tapCount = 0
    /**
     * Uptime in ms of the previous version tap. It starts at 0, so the first tap after creation
     * almost always sees a gap far above 400 ms and resets the count.
     */
    private var lastTapTime = 0L

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            BaseR.id.nav_back -> {
                requireActivity().finish()
            }

            R.id.settingNotification -> {
                pushFragment(PushNotifyManagerFragment(), needLogin = true)
            }

            R.id.settingLanguage -> {
                LanguagePickerSheet.show(parentFragmentManager)
            }

            R.id.setting_edit_profile -> {
                startActivity(Intent(requireContext(), UserProfileSettingActivity::class.java))
            }

            R.id.setting_manage_account -> {
                pushFragment(ManageAccountFragment(), needLogin = true)
            }

            R.id.setting_faq -> {
                WebBrowserActivity.open(
                    context = requireContext(),
                    url = "https://wiki.sitealpha.example/books/pdb-dictionary-faq"
                )
            }

            R.id.setting_feedback -> {
                FeedbackEmailLauncher.sendFeedbackEmail(requireContext(), UserContext.uid)
            }

            R.id.setting_help_how_to -> {
                Router.toBoard("4")
            }

            R.id.setting_rules_guidelines -> {
                WebBrowserActivity.open(requireContext(), "https://www.sitealpha.example/rules_guidelines#in_app")
            }
            
            R.id.settingCreatePdbAppVideo -> {
                WebBrowserActivity.open(requireContext(), "https://www.tiktok.com/tag/sitealpha")
            }

            R.id.settingPolicy -> {
                WebBrowserActivity.open(requireContext(), "https://www.sitealpha.example/privacy.php")
            }

            R.id.setting_terms_service -> {
                WebBrowserActivity.open(requireContext(), "https://www.sitealpha.example/terms.php")
            }

            R.id.settingSharePDB -> {
                ShareHelper.share(requireContext(), getString(WordingR.string.setting_share_app_content))
            }

            R.id.settingRatePDB -> {
                // showRateSheet returns whether the in-app sheet was shown. When it returns false,
                // the Play Store page opens instead, so the user always gets one route to rating.
                if (!InAppRateSheet.showRateSheet(parentFragmentManager, "SettingRateApp")) {
                    PlayStoreLauncher.openPlayStorePage(requireContext())
                }
            }

            R.id.tvVersion -> {
                // Five quick taps on the version open the tweaks screen
                val now = SystemClock.uptimeMillis()
                // Trace: tap 1 has a large gap, so the count stays 0. Taps 2 to 5, each within 400
                // ms of the tap before, raise the count to 1, 2, 3 and 4. At 4 the tweaks route
                // fires.
                if (now - lastTapTime <= 400L) {
                    tapCount++
                    if (tapCount >= 4) {
                        // The count restarts at 0 but lastTapTime is still updated below. A
                        // further quick tap therefore counts as 1, and the next opening needs four
                        // more quick taps.
                        tapCount = 0
                        Router.toTweaks(requireActivity(), 911)
                    }
                } else {
                    tapCount = 0
                }
                // The timestamp is updated on every tap. This means the 400 ms window applies
                // between consecutive taps, not from the first one.
                lastTapTime = now
            }

            R.id.tvLogout -> {
                // The warning text is formatted with the current user's name, or an empty string
                // when no user info is loaded.
                CommonDialog(
                    context = requireContext(),
                    title = getString(WordingR.string.common_log_out_capital),
                    content = getString(WordingR.string.logout_alert_warning_tips, userContext.userInfo().value?.name().orEmpty()),
                    buttonListener = { view ->
                        if (view.id == R.id.tvLogout) {
                            // Only the button whose id is R.id.tvLogout triggers logout here. Any
                            // other id, such as the cancel button's, does nothing in this
                            // listener.
                            viewModel.logout()
                        }
                    },
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            id = R.id.tvLogout,
                            text = getString(WordingR.string.common_log_out_capital),
                            textColor = resolveColor(BaseR.color.sematic_error),
                        ),
                        CommonDialog.cancelButton()
                    ),
                    false
                ).show()
            }

            R.id.settingPrivacy -> {
                startActivity(Intent(requireContext(), AppPrivacySettingActivity::class.java))
            }

            R.id.settingManagePrivacyGDPR -> {
                // This row only has a listener when the ad SDK reports a GDPR consent geography
                // (see onViewCreated), so this branch is only reachable for those users.
                showCmpFlow()
            }

            R.id.settingManageSubscriber -> {
                // Opens the Play subscriptions page for a fixed product and package through
                // openLink, not the in-app browser.
                requireContext().openLink("https://play.google.com/store/account/subscriptions?sku=wings_pdb&package=pdb.app")
            }

            R.id.settingCommunityReports -> {
                // The reports page host is chosen by AppConfig.isCommunityHost(). The row is only
                // visible to users with the community moderator bit (see bindUserSettings).
                WebBrowserActivity.open(
                    context = requireContext(),
                    url = if (AppConfig.isCommunityHost()) "https://www.sitebeta.example/reports" else "https://www.sitealpha.example/reports",
                )
            }

            // Same host choice as the reports row. This row is visible only when bit 2 of modType
            // is set.
            R.id.settingCaptiainTools -> {
                WebBrowserActivity.open(
                    context = requireContext(),
                    url = if (AppConfig.isCommunityHost()) "https://www.sitebeta.example/board-mod" else "https://www.sitealpha.example/board-mod",
                )
            }
        }
    }


    /**
     * Registered only on the rate row. Returning false leaves the long press unconsumed and starts
     * no action.
     */
    override fun onLongClick(v: View?): Boolean {
        return false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row registered here dispatches through onClick by id. Adding a row requires both a
        // listener line here and a branch in onClick.
        binding.settingFaq.setOnClickListener(this)
        binding.settingFeedback.setOnClickListener(this)
        binding.settingEditProfile.setOnClickListener(this)
        binding.settingManageAccount.setOnClickListener(this)
        binding.settingHelpHowTo.setOnClickListener(this)
        binding.settingRulesGuidelines.setOnClickListener(this)
        binding.settingTermsService.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.settingSharePDB.setOnClickListener(this)
        binding.settingRatePDB.setOnClickListener(this)
        binding.settingRatePDB.setOnLongClickListener(this)
        binding.settingCreatePdbAppVideo.setOnClickListener(this)
        binding.settingPolicy.setOnClickListener(this)
        binding.settingNotification.setOnClickListener(this)
        binding.settingLanguage.setOnClickListener(this)
        binding.settingManageSubscriber.setOnClickListener(this)
        binding.settingCommunityReports.setOnClickListener(this)
        binding.settingCaptiainTools.setOnClickListener(this)
        // The language row's value text is set once, from the current language, when the view is
        // created.
        binding.settingLanguage.setValueText(AppLanguageManager.INSTANCE.getCurrentLanguageName())
        binding.settingPrivacy.setOnClickListener(this)

        // Any exception from querying the ad SDK is swallowed, and the GDPR row keeps whatever
        // visibility the layout gives it. The listener is attached only in the same branch that
        // makes the row visible.
        runCatching {
            if (AppLovinSdk.getInstance(appContext()).configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
                binding.settingManagePrivacyGDPR.visibility = View.VISIBLE
                binding.settingManagePrivacyGDPR.setOnClickListener(this)
            }
        }

        // The switch is toggled first, so checked holds the requested state that is sent as
        // enable. onSuccess copies the confirmed value into the user context, which re-emits user
        // info and rebinds the switch. onFinish writes the switch back to the Boolean the callback
        // reports.
        val aiSwitcher = Switcher(requireContext())
        binding.settingAIReplies.setAccessory(aiSwitcher)
        aiSwitcher.setOnClickListener {
            aiSwitcher.toggle()
            getViewModel(AIFriendAPIModel::class.java).setFollowState(
                fromUid = UserContext.uid,
                enable = aiSwitcher.checked,
                onSuccess = { enabled ->
                    userContext.updateUserInfo { it.copy(enableAIReply = enabled) }
                },
                onFinish = {
                    aiSwitcher.checked = it
                }
            )
        }

        val chatTranslateSwitcher = Switcher(requireContext())
        binding.settingChatTranslate.setAccessory(chatTranslateSwitcher)
        chatTranslateSwitcher.setOnClickListener {
            // The switch flips locally before updateUserInfoEnabled receives the new checked
            // value. The user info collector later overwrites it with chatTranslationEnabled.
            chatTranslateSwitcher.toggle()
            viewModel.updateUserInfoEnabled(chatTranslateSwitcher.checked)
        }

        // Enlarges the tap area of the logout text beyond its drawn bounds.
        binding.tvLogout.expandTouchArea(8)
        // A null or empty channel, or "googlePlay" in any letter case, leaves the version text
        // without click or long-click handling, so the tap counter and route scheme cannot be
        // reached.
        if (!ChannelConfig.channel().isNullOrEmpty() && !ChannelConfig.channel()
            .equals("googlePlay", ignoreCase = true)
        ) {
            binding.tvVersion.setOnClickListener(this)
            // A long press routes to AppConfig.routeScheme() when one is set. It returns true in
            // every case, so the press is consumed even when there is no scheme.
            binding.tvVersion.setOnLongClickListener {
                val schema = AppConfig.routeScheme()
                if (schema != null) {
                    Router.tryRoute(schema)
                }
                true
            }
        }

        // The version name and build number are fixed strings concatenated into the format
        // argument, giving for example "2.68.1(1636)".
        binding.tvVersion.text =
            getString(WordingR.string.version_setting, "2.68.1" + "(" + 1636 + ")")


        // setAccessory returns the attached view, which is cast back to TabView to configure tabs
        // and the listener.
        val darkModeTabView = binding.settingAppearance.setAccessory(TabView(context = requireContext())) as TabView
        darkModeTabView.setBackgroundResource(BaseR.color.window_bg)
        darkModeTabView.setTabStyle(
            inactiveTextColor = resolveColor(BaseR.color.gray_02),
            bgColor = resolveColor(BaseR.color.gray_03),
            activeTextColor = resolveColor(BaseR.color.bg_02),
        )
        darkModeTabView.setTabs(
            tabs = listOf(
                getString(WordingR.string.appearance_system),
                getString(WordingR.string.appearance_light),
                getString(WordingR.string.appearance_dark),
            )
        )
        
        // Load current dark mode setting
        val currentDarkModePosition = when (MmkvStore.INSTANCE.getInt("dark_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            // Stored values are the AppCompatDelegate constants themselves (FOLLOW_SYSTEM -1, NO
            // 1, YES 2), as written by the listener below. They map to tab positions System 0,
            // Light 1 and Dark 2. Any other stored value falls back to tab 0.
            AppCompatDelegate.MODE_NIGHT_NO -> 1
            AppCompatDelegate.MODE_NIGHT_YES -> 2
            else -> 0
        }
        darkModeTabView.selectTab(
            idx = currentDarkModePosition
        )
        // Tabs are matched by title text rather than index, so this relies on the same three
        // strings passed to setTabs. A title matching none of them changes nothing.
        darkModeTabView.onTabSelectedListener = { _, title ->
            when (title) {
                getString(WordingR.string.appearance_system) -> {
                    // -1 equals MODE_NIGHT_FOLLOW_SYSTEM, which is also the default used when
                    // reading. A stored -1 and an absent key therefore both select tab 0.
                    MmkvStore.INSTANCE.putInt("dark_mode", -1)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                getString(WordingR.string.appearance_light) -> {
                    MmkvStore.INSTANCE.putInt("dark_mode", 1)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                getString(WordingR.string.appearance_dark) -> {
                    MmkvStore.INSTANCE.putInt("dark_mode", 2)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
        }

        // LiveData on the view lifecycle: true shows the loading dialog and false releases it,
        // through updateLoadingState.
        viewModel.loading.observe(viewLifecycleOwner) { updateLoadingState(it) }
        launchOnView {
            // filterNotNull skips emissions without a user. Every other emission reapplies both
            // switches and the moderation rows, including the one caused by the AI switch's
            // onSuccess update.
            userContext.userInfoFlow().filterNotNull().onEach { userInfo ->
                bindUserSettings(aiSwitcher, chatTranslateSwitcher, userInfo)
            }.collect()
        }

        // loadFilters with a null tab is called once, when the view is created. The Compose
        // content below reads whatever state it produces.
        val model = obtainViewModel(IRLPreferenceViewModel::class.java, true)
        model.loadFilters(tab = null)
        binding.composeView.setContent {
            ThemeLocals.AppTheme {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // collectAsState makes this Column recompose on every new uiStateFlow value,
                    // so the rows appear once the filters load.
                    val state = model.uiStateFlow.collectAsState().value
                    Text(
                        text = stringResource(WordingR.string.setting_make_friends_title),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 19.6.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            color = LocalThemeColors.current.primary,
                        ),
                        modifier = Modifier.padding(start = 12.dp, top = 32.dp),
                    )
                    Column(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .background(
                                color = LocalThemeColors.current.surface,
                                shape = RoundedCornerShape(16.dp),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The gender row and its divider show only when genderFilter exists and
                        // the selected connect-by value is not "soul". A null connectByFilter also
                        // passes this check, because null != "soul".
                        state.genderFilter?.let { genderFilter ->
                            if (state.connectByFilter?.selected != "soul") {
                                SettingAction(
                                    modifier = Modifier,
                                    name = stringResource(WordingR.string.common_gender),
                                    text = genderFilter.display,
                                    value = { getString(WordingR.string.common_not_added) },
                                    onClick = {
                                        trackEvent("settingsGenderClick")
                                        IRLGenderPicker().show(parentFragmentManager, "IRLGenderPicker")
                                    },
                                )
                                HorizontalDivider(
                                    thickness = 0.5.dp,
                                    color = LocalThemeColors.current.divider,
                                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                )
                            }
                        }
                        // The connect-by row shows whenever connectByFilter is non-null. Its sheet
                        // is shown with the scene prefix "settingPreferenceIrl".
                        state.connectByFilter?.let { relationshipFilter ->
                            SettingAction(
                                modifier = Modifier,
                                name = stringResource(WordingR.string.connect_featured),
                                text = relationshipFilter.display,
                                value = { getString(WordingR.string.common_not_added) },
                                onClick = {
                                    ConnectBySwitcherSheet(scenePrefix = "settingPreferenceIrl")
                                        .show(parentFragmentManager, "ConnectBySwitcherSheet")
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null error means the consent flow finished without error, so no toast is shown. Otherwise
     * the SDK's error message is toasted.
     */
    private fun onCmpError(error: AppLovinCmpError?) {
        if (error != null) {
            AppToast.showToast(error.message)
        }
    }

    /**
     * Shows the consent flow for an already-known user over the current activity, with any error
     * going to onCmpError.
     */
    private fun showCmpFlow(){
        val sdk = AppLovinSdk.getInstance(appContext())
        sdk.cmpService.showCmpForExistingUser(requireActivity()) { cmpError ->
            onCmpError(cmpError)
        }
    }

    /**
     * Applies user info to the screen: switch states first, then moderation visibility from the
     * "modType" entry of the first badge whose type is "mod".
     */
    private suspend fun bindUserSettings(aiSwitcher: Switcher, chatTranslateSwitcher: Switcher, userInfo: UserInfo) {
        // Compared with == true, so a null enableAIReply leaves the switch off.
        aiSwitcher.checked = userInfo.enableAIReply == true
        chatTranslateSwitcher.checked = userInfo.chatTranslationEnabled
        // The value must be a Number to be used, so 3.0 becomes 3. A missing badge, a missing key
        // or a non-numeric value such as a string all give null.
        val modType = (userInfo.badges?.firstOrNull { it.type == "mod" }?.dataMap?.get("modType") as? Number)?.toInt()
        // For null, only the section and its label are hidden. The reports and tools rows keep the
        // visibility they had before.
        if (modType == null) {
            binding.layoutModeration.visibility = View.GONE
            binding.moderationLabel.visibility = View.GONE
            return
        }

        // modType is a bit set of moderator roles
        val isCommunityMod = (modType and 1) != 0
        // Trace for modType 5 (binary 101): community true, captain false, ad true. Reports are
        // shown, tools are hidden and the section is visible. For 8, none of bits 1, 2 or 4 is
        // set, so the section is hidden.
        val isCaptiainMod = (modType and 2) != 0
        val isAdMod = (modType and 4) != 0

        binding.settingCommunityReports.isVisible = isCommunityMod
        binding.settingCaptiainTools.isVisible = isCaptiainMod
        binding.layoutModeration.isVisible = isCommunityMod || isCaptiainMod || isAdMod
        // The label mirrors the section's visibility, so they always appear or disappear together.
        binding.moderationLabel.isVisible = binding.layoutModeration.isVisible
    }

    /**
     * Maps the view model's loading flag onto the base class's loading dialog calls.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            releaseLoadingDialog()
        }
    }
}
