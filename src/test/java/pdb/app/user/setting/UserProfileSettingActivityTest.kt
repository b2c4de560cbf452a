package pdb.app.user.setting

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.user.BirthYear
import pdb.app.user.setting.personality.PersonalityPickFragment
import unnamed.UserApi
import pdb.app.user.appsetting.AppPrivacySettingActivity
import pdb.app.user.appsetting.AppSettingActivity
import pdb.app.user.appsetting.AppSettingFragment
import pdb.app.user.appsetting.AppSettingViewModel
import pdb.app.user.center.UserCenterActivity
import pdb.app.user.pdbpage.ManagerPDBPageActivity
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ClickEvent
import unnamed.IrlApi
import unnamed.StoryCard
import pdb.app.repo.irl.IRLBody
import pdb.app.waitFor
import pdb.app.composeRoot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdb.app.ComposeDispatch
import pdb.app.base.wigets.wheelview.WheelView
import pdb.app.im.birth.BirthConfirmActivity
import java.util.Calendar

/** The user center, the app and profile settings, the PDB page manager and the privacy settings open from the intents their callers build. */
@RunWith(RobolectricTestRunner::class)
class UserProfileSettingActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun theProfileSettingsShowTheUsersName() {
        signIn("profile.setting@pdb.test")
        val intent = Intent(app, UserProfileSettingActivity::class.java)
        val activity = Robolectric.buildActivity(UserProfileSettingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UserProfileSettingFragment>().single()
        val name = UserContext.current().userInfo.value!!.username
        waitFor { fragment.viewModel.settingState.value?.username == name }
        assertEquals(name, fragment.viewModel.settingState.value?.username)
    }

    @Test
    fun thePdbPageManagerOpensTheIntroducePage() {
        signIn("pdb.page@pdb.test")
        val intent = Intent(app, ManagerPDBPageActivity::class.java)
        val activity = Robolectric.buildActivity(ManagerPDBPageActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PDBPageIntroduceFragment" })
    }

    @Test
    fun thePrivacySettingsOpen() {
        signIn("privacy@pdb.test")
        val intent = Intent(app, AppPrivacySettingActivity::class.java)
        val activity = Robolectric.buildActivity(AppPrivacySettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theUserCenterOpensItsSettings() {
        signIn("user.center@pdb.test")
        val center = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(!center.isFinishing)
        val intent = Intent(app, AppSettingActivity::class.java)
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is AppSettingFragment })
    }

    @Test
    fun theIrlBlockShowsTheUsersStoriesThenSlotsToAddMoreOnceIrlIsOn() {
        signIn("profile.stories.${System.nanoTime()}@pdb.test")
        val story = runBlocking {
            ApiClientProvider.retrofit().create(IrlApi::class.java)
                .createIrl(IRLBody(origin = null, preview = "https://example.invalid/story.png")).data!!
        }
        val intent = Intent(app, UserProfileSettingActivity::class.java)
        val activity = Robolectric.buildActivity(UserProfileSettingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UserProfileSettingFragment>().single()
        val binding = fragment.bindingOf()
        // IRL is off: the block and its preview hide.
        waitFor { !binding.ivPreviewEye.isVisible && !binding.rvStories.isVisible }
        assertTrue(!binding.ivPreviewEye.isVisible && !binding.rvStories.isVisible && !binding.bgIRL.isVisible)

        AppSettingViewModel().updateIrlSetting(true)
        waitFor { binding.ivPreviewEye.isVisible && binding.rvStories.isVisible }
        assertTrue(binding.ivPreviewEye.isVisible && binding.rvStories.isVisible && binding.bgIRL.isVisible)
        val stories = fragment.viewModel.uiState.value.stories.orEmpty()
        assertEquals(story.id, (stories.first() as StoryCard).id)
        assertTrue(stories.drop(1).isNotEmpty() && stories.drop(1).all { it is ClickEvent })
    }

    // With no birth year recorded, the flairs row opens the birth-year confirmation (a year out of
    // range is refused); the year confirmed is kept (the server counts it in the profile's progress),
    // and then the row opens the flairs. The voice row shows for the user, whose gender and
    // relationship status come with the info.
    @Test
    fun theFlairsRowOpensTheBirthConfirmationThenTheFlairsOnceTheYearIsKept() {
        val uid = signIn("flairs.birth@pdb.test")
        ComposeDispatch.resume()
        val settings = Robolectric.buildActivity(UserProfileSettingActivity::class.java, Intent(app, UserProfileSettingActivity::class.java)).setup().get()
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<UserProfileSettingFragment>().single()
        assertTrue(waitFor { fragment.viewModel.settingState.value?.showAudio == true })
        val info = UserContext.current().userInfo.value!!
        assertTrue(info.genderStatus != null && info.relationshipStatus?.id == 0)
        val flairs = app.getString(pdb.app.wording.R.string.ai_friend_flairs)
        fun tapFlairs(): Boolean {
            var row: SemanticsNode? = null
            waitFor(clock = true) {
                row = composeRoot(settings.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
                    node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == flairs }
                }
                row != null
            }
            row!!.config[SemanticsActions.OnClick].action!!.invoke()
            ShadowLooper.idleMainLooper()
            return settings.supportFragmentManager.fragments.any { it is PersonalityPickFragment }
        }
        assertFalse(tapFlairs())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BirthConfirmActivity::class.java.name, intent.component?.className)

        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        assertEquals("E40003", runBlocking { api.updateBirthYear(uid, BirthYear(1800)) }.error.code)
        val confirm = Robolectric.buildActivity(BirthConfirmActivity::class.java, intent).setup().get()
        val progress = { runBlocking { api.getEditProfileProgress(uid) }.data!!.editProfileProgress }
        assertEquals(0, progress())
        // The wheel's first year is 113 years back; 1990 is picked.
        confirm.findViewById<WheelView>(pdb.app.common.R.id.birthWheel)!!.scrollToIndex(1990 - (Calendar.getInstance()[Calendar.YEAR] - 113), false)
        confirm.findViewById<android.view.View>(pdb.app.base.R.id.appTopBarConfirm)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(pdb.app.base.R.id.common_ok)!!.performClick()
        waitFor { confirm.isFinishing }
        assertTrue(confirm.isFinishing)
        assertEquals(1990, UserContext.current().userInfo.value?.birthYear)
        assertEquals(20, progress())
        assertTrue(tapFlairs())
    }
}
