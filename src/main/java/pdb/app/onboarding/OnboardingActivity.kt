/*
 * Hosts the onboarding flow. It builds the view model's start state from the launch intent,
 * renders the Compose screen, and turns view-model events into dialogs, popups and pickers through
 * ActivityEventHandler. Picked images go either to avatar cropping or to the story editor, and
 * dialog and popup answers go back to the view model. Permission results and the
 * notification-intro callback also feed the view model. The shared onboarding-showing flag is set
 * to true in onCreate and back to false in onDestroy, so it covers the activity's lifetime.
 */
package pdb.app.onboarding

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.UserOnboarding
import pdb.app.user.appsetting.LanguagePickerViewModel
import pdb.app.user.setting.CropUploadActivity
import pdb.app.wording.R as WordingR
import unnamed.AgeConfirm
import unnamed.CommonDialog
import unnamed.PdbTheme
import unnamed.PopupInfo
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ScreenMetrics
import unnamed.ScreenshotDetector.ScreenshotListener
import unnamed.colorOf
import unnamed.openUrl
import unnamed.track
import java.io.File

class OnboardingActivity : BaseActivity(), ScreenMetrics, ScreenshotListener {

    init {
        // Set in the initializer so the night mode is already in place before onCreate sets any
        // content, which keeps the onboarding screens dark whatever the system setting.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    private val onboardingViewModel by viewModels<OnboardingViewModel>()

    private val languagePickerViewModel by viewModels<LanguagePickerViewModel>()

    /**
     * Launchers are field initializers because result registration has to happen before the
     * activity is started. There are two pairs: the avatar pair crops the first pick, and the
     * story pair opens the story editor with it.
     */
    private val matisseLauncher =
        registerForActivityResult(MatisseContract()) { items -> onMatisseMediaPicked(items) }

    private val storyPhotoLauncher =
        registerForActivityResult(MatisseContract()) { items -> onStoryPhotoPicked(items) }

    private val avatarPickLauncher =
        registerForActivityResult(PickImages()) { items -> onAvatarPicked(items) }

    private val storyPickLauncher =
        registerForActivityResult(PickImages()) { items -> onStoryImagePicked(items) }

    /**
     * Holds the open age-confirmation dialog so that showing a new one can dismiss the old one
     * first. It is cleared when any of its buttons is pressed.
     */
    private var currentDialog: CommonDialog? = null
    private var pendingFlag = 0

    /**
     * Read once, on first access. It is null when the intent has no "userOnboarding" extra.
     */
    private val userOnboardingLazy: UserOnboarding? by lazy {
        intent.getParcelableExtra("userOnboarding")
    }

    override fun onBackPressed() {
        // Only pops nested fragments. With an empty back stack, the back press is consumed and the
        // activity stays open.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed() // pop one nested fragment
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OnBoarding.setUserOnboardingShowing(true)
        track("startOnboarding")
        // A missing or empty "tag" extra always counts as first time. With a tag, it is first time
        // only when neither the user-scoped nor the global "isIntroShown" flag is true; for
        // example, a true global flag alone gives false.
        val isFirstTime = if (intent?.getStringExtra("tag").isNullOrEmpty()) {
            true
        } else {
            !(PreferenceStore.getBoolean(
                ChatCompatibilityUtils.appendUserId("isIntroShown")
            ) || PreferenceStore.getBoolean("isIntroShown"))
        }
        // Without the extra, the view model starts from a UserOnboarding with all six flags false.
        // A missing "isNewUser" extra also means false.
        onboardingViewModel.start(
            userOnboardingLazy ?: UserOnboarding(false, false, false, false, false, false),
            this,
            isFirstTime,
            intent?.getBooleanExtra("isNewUser", false) == true
        )
        enableEdgeToEdge()
        setContent {
            PdbTheme {
                Screen(onboardingViewModel, lifecycle)
            }
        }

        languagePickerViewModel.selectedLanguages.observe(this) { items ->
            onLanguagesChanged(items)
        }
        // collectLatest cancels the handling of a previous event if a newer one arrives before it
        // finishes.
        lifecycleScope.launch {
            onboardingViewModel.events.collectLatest(ActivityEventHandler(this@OnboardingActivity))
        }

        // The handler refreshes the view model so the screen picks up the new permission state,
        // and it always returns false.
        setNotifyCallback { showFlag, isGranted -> onIntroPermissionChanged(showFlag, isGranted) }
    }

    override fun onPermissionResult(path: Int, isGranted: Boolean) {
        super.onPermissionResult(path, isGranted)
        // The base class handles the result first, then the view model gets the path so it can
        // react to it.
        onboardingViewModel.onPermissionResult(path)
    }


    private fun onMatisseMediaPicked(
        result: List<@JvmSuppressWildcards MediaResource>,
    ) {
        // Only the first picked item is used. An empty result, as after a cancelled picker, does
        // nothing.
        if (result.isNotEmpty()) {
            result.first().let {
                startAvatarCrop(it.uri)
            }
        }
    }

    private fun onStoryPhotoPicked(
        result: List<@JvmSuppressWildcards MediaResource>,
    ) {
        if (result.isNotEmpty()) {
            track("changePhotoClick_v3")
            Router.toStoryEditor(result.first().uri, null, true)
        }
    }

    private fun onAvatarPicked(
        result: List<@JvmSuppressWildcards Uri>?,
    ) {
        // A null or empty result, as when the picker is cancelled, is ignored.
        result?.firstOrNull()?.let { uri ->
            startAvatarCrop(uri)
        }
    }

    private fun onStoryImagePicked(
        result: List<@JvmSuppressWildcards Uri>?,
    ) {
        result?.firstOrNull()?.let { uri ->
            track("changePhotoClick_v3")
            Router.toStoryEditor(uri, null, true)
        }
    }

    fun showAgeConfirm(ageConfirm: AgeConfirm) {
        track("inputBirthDone_v2") {
            // Year and month are joined without padding; for example, 2001 and 5 give "2001-5".
            putString("birthDate", "" + ageConfirm.year + "-" + ageConfirm.month)
        }
        currentDialog?.dismiss()
        currentDialog = CommonDialog(
            context = this,
            title = getString(
                WordingR.string.onboarding_age_confirm_title, ageConfirm.age
            ),
            subtitle = getString(
                WordingR.string.onboarding_age_confirm_desc
            ),
            buttonListener = { view ->
                if (view.id == R.id.common_ok) {
                    // Only the OK button confirms the age. Every button, OK or cancel, clears
                    // currentDialog afterwards.
                    onboardingViewModel.confirmAge(ageConfirm)
                }
                currentDialog = null
            }).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    id = R.id.common_ok,
                    showLoading = true,
                    text = getString(WordingR.string.common_confirm)
                ),
                CommonDialog.cancelButton()
            ),
            false
        )
        currentDialog?.show()
    }

    private fun showPopup(popupInfo: PopupInfo) {
        // The popup's tag is passed as a fragment argument. Its boolean answer comes back through
        // onPopupResult to the view model together with this activity.
        AppExpPopupSheet().apply {
            arguments = Bundle().apply {
                putString("tag", popupInfo.tag)
            }
            resultCallback = { result -> onPopupResult(result) }
        }.show(supportFragmentManager, "app_exp")
    }

    fun showBubbleRatingBad() {
        CommonDialog(this,
            title = getString(WordingR.string.onboarding_send_bubble_bad_alert_title),
            subtitle = getString(WordingR.string.onboarding_send_bubble_bad_alert_content),
            buttonListener = { clickView ->
                if (clickView.id == R.id.common_continue) {
                    openUrl(
                        this,
                        "https://www.community.example/rules_guidelines#in_app"
                    )
                }
            }
        ).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    R.id.common_continue,
                    getString(WordingR.string.read_guideline),
                    colorOf(R.color.pbdgreen_04),
                    false
                ),
                CommonDialog.DialogButton(
                    R.id.common_cancel,
                    getString(WordingR.string.onboarding_send_bubble_bad_alert_edit),
                    colorOf(R.color.pbdgreen_04),
                    true
                )
            )
        ).show()
    }

    fun showBubbleTooShort() {
        CommonDialog(this,
            title = getString(WordingR.string.happy_bubble_content_too_short_title),
            subtitle = getString(WordingR.string.happy_bubble_content_too_short_content),
            buttonListener = { clickView ->
                if (clickView.id == R.id.common_continue) {
                    // The continue button sends the bubble again with true; the cancel button only
                    // closes the dialog.
                    onboardingViewModel.sendBubble(true)
                }
            }
        ).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    R.id.common_continue,
                    getString(WordingR.string.happy_bubble_send_anyway),
                    colorOf(R.color.pbdgreen_04),
                    false
                ),
                CommonDialog.DialogButton(
                    R.id.common_cancel,
                    getString(WordingR.string.happy_bubble_editing_more),
                    colorOf(R.color.pbdgreen_04),
                    true
                )
            )
        ).show()
    }

    private fun onPopupResult(result: Boolean) {
        onboardingViewModel.handlePopupResult(this, result)
    }

    private fun onIntroPermissionChanged(showFlag: Boolean, isGranted: Boolean): Boolean {
        track("notifyIntroPermission") {
            putBoolean("granted", showFlag)
        }
        onboardingViewModel.refresh()
        return false
    }

    private fun startAvatarCrop(imageUrl: Uri) {
        // Uses the app's cache directory when the upload cache directory is unavailable. The
        // millisecond timestamp in the name gives each crop its own output file.
        val cacheDirectory = Cache.getDir(Cache.Type.UPLOAD, true) ?: cacheDir
        val outputUri = Uri.fromFile(File(cacheDirectory, "avatar_" + System.currentTimeMillis()))
        CropUploadActivity.start(
            this,
            imageUrl,
            outputUri,
            1f,
            true,
            1,
            true,
            true
        )
        track("changePhotoPicked")
    }

    private fun onLanguagesChanged(value: SelectedLanguages) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the true set in onCreate, so the flag reads false once this activity is gone.
        OnBoarding.setUserOnboardingShowing(false)
    }

    @Composable
    private fun Screen(
        viewModel: OnboardingViewModel,
        lifecycle: Lifecycle,
    ) {
        // Wraps the onboarding content in a full-size Scaffold filled with the content background
        // colour.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = colorResource(R.color.content_bg)
        ) { paddingValues ->
            ScreenContent(viewModel, lifecycle, this@OnboardingActivity)
        }
    }

    companion object {
        /**
         * Lets code outside the class render the private Screen and reach the private onboarding
         * view model.
         */
        @Composable
        fun recomposeScreen(activity: OnboardingActivity, viewModel: OnboardingViewModel, lifecycle: Lifecycle) =
            activity.Screen(viewModel, lifecycle)

        fun getOnboardingViewModelStatic(activity: OnboardingActivity): OnboardingViewModel = activity.onboardingViewModel
    }
}
