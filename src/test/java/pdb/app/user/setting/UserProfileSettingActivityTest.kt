/*
 * Tests the user center, the app, privacy and profile settings and the PDB page manager against
 * the test server. Each test signs in through signInWithInfo after setUp has started the server.
 * The shorter tests build an activity from a plain intent, idle the main looper or wait, and then
 * check a fragment, a view model state or that the activity is not finishing. The edit tests open
 * the profile settings through openSettings, tap a row by its text, and find the page that opens
 * with pageOf. They then type or tap on that page, read the result back through UserApi, and wait
 * for the settings row to show it.
 */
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdb.app.ComposeDispatch
import pdb.app.base.wigets.wheelview.WheelView
import pdb.app.im.birth.BirthConfirmActivity
import java.util.Calendar
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNull
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.ActionCell
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.tap
import pdb.app.scrolledTo
import pdb.app.tapText
import pdb.app.viewTexts
import pdb.app.windowComposeTexts
import pdb.app.wording.R as WordingR

/** The user center, the app and profile settings, the PDB page manager and the privacy settings open from the intents their callers build. */
@RunWith(RobolectricTestRunner::class)
class UserProfileSettingActivityTest {
    /**
     * Resolved again on each access, so it always gives the running test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A fresh list for each test, shared by the server start and every sign-in.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // AppContext is initialised before the server starts.
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Every test in this class signs in with signInWithInfo; the returned id is used as the uid
     * for UserApi.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun theProfileSettingsShowTheUsersName() {
        signIn("profile.setting@pdb.test")
        val intent = Intent(app, UserProfileSettingActivity::class.java)
        val activity = Robolectric.buildActivity(UserProfileSettingActivity::class.java, intent).setup().get()
        // single() fails if the activity hosts no settings fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UserProfileSettingFragment>().single()
        // The expected name comes from the signed-in user's info, which the non-null assertion
        // requires to be loaded already.
        val name = UserContext.current().userInfo.value!!.username
        waitFor { fragment.viewModel.settingState.value?.username == name }
        assertEquals(name, fragment.viewModel.settingState.value?.username)
    }

    @Test
    fun thePdbPageManagerOpensTheIntroducePage() {
        signIn("pdb.page@pdb.test")
        val intent = Intent(app, ManagerPDBPageActivity::class.java)
        val activity = Robolectric.buildActivity(ManagerPDBPageActivity::class.java, intent).setup().get()
        // Runs the tasks queued on the main looper, so fragments added during setup are in the
        // manager before the check.
        ShadowLooper.idleMainLooper()
        // The introduce page is matched by its simple class name.
        assertTrue(activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PDBPageIntroduceFragment" })
    }

    @Test
    fun thePrivacySettingsOpen() {
        signIn("privacy@pdb.test")
        val intent = Intent(app, AppPrivacySettingActivity::class.java)
        val activity = Robolectric.buildActivity(AppPrivacySettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The screen passes if it did not close itself while starting.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theUserCenterOpensItsSettings() {
        signIn("user.center@pdb.test")
        val center = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        // The user center must still be open before the app settings are built separately from
        // their own intent.
        assertTrue(!center.isFinishing)
        val intent = Intent(app, AppSettingActivity::class.java)
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is AppSettingFragment })
    }

    @Test
    fun theIrlBlockShowsTheUsersStoriesThenSlotsToAddMoreOnceIrlIsOn() {
        // The nanoTime stamp makes a new account, so its only story is the one created next.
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
        // bgIRL is checked together with the preview and the list, so the whole block must hide
        // while IRL is off.
        assertTrue(!binding.ivPreviewEye.isVisible && !binding.rvStories.isVisible && !binding.bgIRL.isVisible)

        // A new AppSettingViewModel turns IRL on for the signed-in user, and the open settings
        // page must react to that change.
        AppSettingViewModel().updateIrlSetting(true)
        waitFor { binding.ivPreviewEye.isVisible && binding.rvStories.isVisible }
        assertTrue(binding.ivPreviewEye.isVisible && binding.rvStories.isVisible && binding.bgIRL.isVisible)
        val stories = fragment.viewModel.uiState.value.stories.orEmpty()
        // The user's story comes first, as a StoryCard carrying the id that was just created.
        assertEquals(story.id, (stories.first() as StoryCard).id)
        // Every entry after the story is a ClickEvent, and there must be at least one of them.
        assertTrue(stories.drop(1).isNotEmpty() && stories.drop(1).all { it is ClickEvent })
    }

    // With no birth year recorded, the flairs row opens the birth-year confirmation (a year out of
    // range is refused); the year confirmed is kept (the server counts it in the profile's progress),
    // and then the row opens the flairs. The voice row shows for the user, whose gender and
    // relationship status come with the info.
    @Test
    @Config(qualifiers = "h1200dp")
    fun theFlairsRowOpensTheBirthConfirmationThenTheFlairsOnceTheYearIsKept() {
        val uid = signIn("flairs.birth@pdb.test")
        ComposeDispatch.resume()
        val settings = Robolectric.buildActivity(UserProfileSettingActivity::class.java, Intent(app, UserProfileSettingActivity::class.java)).setup().get()
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<UserProfileSettingFragment>().single()
        // showAudio turning true is taken as the sign that the settings state has loaded.
        assertTrue(waitFor { fragment.viewModel.settingState.value?.showAudio == true })
        val info = UserContext.current().userInfo.value!!
        // The info must carry a gender status and a relationship status whose id is 0.
        assertTrue(info.genderStatus != null && info.relationshipStatus?.id == 0)
        val flairs = app.getString(pdb.app.wording.R.string.ai_friend_flairs)
        // Taps the flairs row and reports whether the flairs page is now in the fragment manager.
        fun tapFlairs(): Boolean {
            tapText(settings, flairs)
            return settings.supportFragmentManager.fragments.any { it is PersonalityPickFragment }
        }
        // With no birth year recorded, the tap opens no flairs page and starts the birth
        // confirmation instead.
        assertFalse(tapFlairs())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BirthConfirmActivity::class.java.name, intent.component?.className)

        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        // Sends an out-of-range year straight to the API and compares the error code; nothing is
        // saved.
        assertEquals("E40003", runBlocking { api.updateBirthYear(uid, BirthYear(1800)) }.error.code)
        val confirm = Robolectric.buildActivity(BirthConfirmActivity::class.java, intent).setup().get()
        // Reads the progress from the server on each call, so the values before and after the year
        // is kept can be compared.
        val progress = { runBlocking { api.getEditProfileProgress(uid) }.data!!.editProfileProgress }
        assertEquals(0, progress())
        // The wheel's first year is 113 years back; 1990 is picked.
        confirm.findViewById<WheelView>(pdb.app.common.R.id.birthWheel)!!.scrollToIndex(1990 - (Calendar.getInstance()[Calendar.YEAR] - 113), false)
        tap(confirm.findViewById<android.view.View>(pdb.app.base.R.id.appTopBarConfirm)!!)
        // The top-bar confirm opens a dialog, and the year is kept only after that dialog's OK is
        // tapped.
        tap(ShadowDialog.getLatestDialog().findViewById<android.view.View>(pdb.app.base.R.id.common_ok)!!)
        waitFor { confirm.isFinishing }
        assertTrue(confirm.isFinishing)
        // The local user info holds the new year once the confirmation screen closes.
        assertEquals(1990, UserContext.current().userInfo.value?.birthYear)
        // The progress rises from 0 to 20 once the birth year is kept.
        assertEquals(20, progress())
        assertTrue(tapFlairs())
    }

    /**
     * Creates a new UserApi on each access.
     */
    private val api get() = ApiClientProvider.retrofit().create(UserApi::class.java)

    /** The profile settings as the user center's edit badge opens them, with the configs that home loads. */
    private fun openSettings(): UserProfileSettingActivity {
        // Runs before the activity is built, so its Compose content is in place when rows are
        // tapped.
        ComposeDispatch.resume()
        // runBlocking waits until the configs are refreshed, so the settings open with the configs
        // already loaded.
        runBlocking { UserContext.current().refreshConfigs(true) }
        return Robolectric.buildActivity(UserProfileSettingActivity::class.java, Intent(app, UserProfileSettingActivity::class.java)).setup().get()
    }

    /** Taps the [index]th row or cell of [activity]'s window that shows [text], once it is drawn. */
    private fun tapText(activity: android.app.Activity, text: String, index: Int = 0) =
        assertTrue(text, waitFor(clock = true) { tapText(activity.window.decorView, text, index) })

    /** The view of the page of [type] that [activity] shows, once it shows it. */
    private fun pageOf(activity: UserProfileSettingActivity, type: Class<out androidx.fragment.app.Fragment>): View {
        // Waits until a fragment of the type has a view, because requireView throws before then.
        assertTrue(waitFor { activity.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } })
        return activity.supportFragmentManager.fragments.first(type::isInstance).requireView()
    }

    /**
     * Searches depth-first in child order and returns the first EditText, including ones nested in
     * child groups. It throws if the cell is not a ViewGroup or holds no EditText.
     */
    private fun editIn(cell: View): EditText = (cell as ViewGroup).let { group ->
        (0 until group.childCount).map(group::getChildAt).firstNotNullOfOrNull { it as? EditText ?: (it as? ViewGroup)?.let(::editIn) }!!
    }

    /**
     * Throws at once on a missing id, so a wrong id fails where it is looked up.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * On failure the message lists every Compose text in the window.
     */
    private fun waitForRow(activity: android.app.Activity, text: String) =
        assertTrue(windowComposeTexts(activity.window.decorView).toString(), waitFor(clock = true) { text in windowComposeTexts(activity.window.decorView) })

    // With nothing typed, Submit is off and nothing is sent; a job and a company are kept on the
    // server, and the row shows them once the page is closed.
    @Test
    @Config(qualifiers = "h1200dp")
    fun aProfessionIsKeptAndShownInItsRow() {
        val uid = signIn("profession.${System.nanoTime()}@pdb.test")
        val settings = openSettings()
        tapText(settings, app.getString(WordingR.string.ai_friend_profession))
        val page = pageOf(settings, pdb.app.user.setting.profession.ProfessionFragment::class.java)
        val submit = page.find<View>(pdb.app.base.R.id.appTopBarConfirm)
        // Submit is tapped with nothing typed, and the server must still have no works for the
        // account.
        tap(submit)
        assertNull(runBlocking { api.getWorks(uid) }.data)

        // jobAction is tapped before anything is typed into it.
        tap(page.find(pdb.app.user.R.id.jobAction))
        editIn(page.find(pdb.app.user.R.id.jobAction)).setText("Designer")
        editIn(page.find(pdb.app.user.R.id.companyAction)).setText("Acme")
        tap(submit)
        // The test waits until the company is saved and only then checks the job.
        assertTrue(waitFor { runBlocking { api.getWorks(uid) }.data?.company == "Acme" })
        assertEquals("Designer", runBlocking { api.getWorks(uid) }.data?.job)

        tap(page.find(pdb.app.base.R.id.nav_back))
        // The row joins the job and the company with " at ".
        waitForRow(settings, "Designer at Acme")
    }

    // An empty form is refused by the server (and says so); a degree picked by a tap, a year
    // picked on the wheel and a school are kept, and the row shows them.
    @Test
    @Config(qualifiers = "h1200dp")
    fun anEducationIsKeptAndShownInItsRow() {
        val uid = signIn("education.${System.nanoTime()}@pdb.test")
        val settings = openSettings()
        tapText(settings, app.getString(WordingR.string.common_Education))
        val page = pageOf(settings, pdb.app.user.setting.education.EducationFragment::class.java)
        val submit = page.find<View>(pdb.app.base.R.id.appTopBarConfirm)
        // Clearing the toast event first means the next non-null value can only come from this
        // submit.
        AppToast.toastEvent.value = null
        tap(submit)
        assertTrue(waitFor { AppToast.toastEvent.value != null })
        assertNull(runBlocking { api.getInstitution(uid) }.data)

        // Returns the sheet with this tag only once its view exists, and null otherwise, including
        // before the sheet is added.
        fun sheet(tag: String) = (settings.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.view != null }
        tap(page.find(pdb.app.user.R.id.degreeAction))
        assertTrue(waitFor { sheet("DegreeLevelSheet") != null })
        val levels = sheet("DegreeLevelSheet")!!.requireView().find<RecyclerView>(pdb.app.user.R.id.rvLevel)
        // Taps the level row whose texts include "Undergraduate degree"; first() throws if no such
        // row is shown.
        tap((0 until levels.childCount).map(levels::getChildAt).first { "Undergraduate degree" in viewTexts(it) })
        assertTrue(waitFor { sheet("DegreeLevelSheet") == null })

        val year = page.find<ActionCell>(pdb.app.user.R.id.graduationAction)
        tap(year)
        assertTrue(waitFor { sheet("GraduationYearSheet") != null })
        val wheel = sheet("GraduationYearSheet")!!.requireView()
        // A drag of 120 pixels upward on the wheel moves it off its first year.
        tap(wheel.find(pdb.app.user.R.id.yearWheel), dy = -120f)
        tap(wheel.find(pdb.app.base.R.id.appTopBarConfirm))
        assertTrue(waitFor { sheet("GraduationYearSheet") == null })
        // The picked year is read back from the cell, because the drag does not set an exact year;
        // toInt throws if the cell shows no number.
        val picked = year.binding.actionValue.text.toString().toInt()

        tap(page.find(pdb.app.user.R.id.institutionAction))
        editIn(page.find(pdb.app.user.R.id.institutionAction)).setText("Oxford")
        tap(submit)
        assertTrue(waitFor { runBlocking { api.getInstitution(uid) }.data != null })
        val kept = runBlocking { api.getInstitution(uid) }.data!!
        // The server must store level id "4", the school and the picked year.
        assertEquals(listOf("4", "Oxford", picked), listOf(kept.educationLevel.id, kept.institution, kept.graduationYear))

        tap(page.find(pdb.app.base.R.id.nav_back))
        // The row joins the degree, the school and the year with commas.
        waitForRow(settings, "Undergraduate degree, Oxford, $picked")
    }

    // Two speaking languages and one learning language are picked from the configs' languages and
    // kept; French picked twice is added once.
    @Test
    @Config(qualifiers = "h1200dp")
    fun languagesAreKeptAndShownInTheirRow() {
        val uid = signIn("languages.${System.nanoTime()}@pdb.test")
        val settings = openSettings()
        tapText(settings, app.getString(WordingR.string.common_Languages))
        pageOf(settings, pdb.app.user.setting.languages.UserLanguagesSettingFragment::class.java)
        val add = app.getString(WordingR.string.common_add_language)
        // cell picks which "add language" row is tapped: index 0 is used for speaking languages
        // and index 1 for learning. Each pick waits until the check passes and the picker sheet
        // has closed.
        fun pick(cell: Int, language: String, added: () -> Boolean) {
            tapText(settings, add, cell)
            assertTrue(waitFor { settings.supportFragmentManager.findFragmentByTag("LanguagePickerSheetV2")?.view != null })
            val sheet = settings.supportFragmentManager.findFragmentByTag("LanguagePickerSheetV2")!!
            assertTrue(language, waitFor(clock = true) { tapText(sheet.requireView(), language) })
            assertTrue(language, waitFor(clock = true) { added() && settings.supportFragmentManager.findFragmentByTag("LanguagePickerSheetV2") == null })
        }
        fun selected() = runBlocking { api.getUserInfo(uid) }.data.userInfo.selectedLanguages!!
        fun speaking() = selected().speaking.map { it.code }
        pick(0, "French (français)") { speaking() == listOf("fr") }
        // This check only waits for the sheet to close. The next check expects exactly fr and es,
        // which proves this second French pick added nothing.
        pick(0, "French (français)") { true }
        pick(0, "Spanish (español)") { speaking() == listOf("fr", "es") }
        pick(1, "Japanese (日本語)") { selected().learning.map { it.code } == listOf("ja") }

        // Back, as the back key does.
        settings.onBackPressedDispatcher.onBackPressed()
        waitForRow(settings, "French (français), Spanish (español), Japanese (日本語)")
    }

    /**
     * Looks only at the cell's direct children and throws if none of them is a Switcher.
     */
    private fun switcherIn(cell: View): View = (0 until (cell as ViewGroup).childCount).map(cell::getChildAt).first { it is pdb.app.base.wigets.Switcher }

    // The name emptied is refused (Confirm stays off, the server keeps the old one), then a new
    // name and a bio are kept; the flairs' age and region switches, tapped, are kept on the server.
    @Test
    @Config(qualifiers = "h1200dp")
    fun theNameBioAndFlairsSwitchesAreKept() {
        val uid = signIn("profile.edit.${System.nanoTime()}@pdb.test")
        // A birth year is recorded first, because without one the flairs row opens the birth
        // confirmation instead of the flairs.
        runBlocking { api.updateBirthYear(uid, BirthYear(1990)) }
        UserContext.current().refreshUser()
        assertTrue(waitFor { UserContext.current().userInfo.value?.birthYearRecorded == true })
        fun server() = runBlocking { api.getUserInfo(uid) }.data.userInfo
        val oldName = server().username
        val settings = openSettings()

        tapText(settings, app.getString(WordingR.string.common_name))
        val name = pageOf(settings, pdb.app.user.setting.editname.ProfileEditUsernameFragment::class.java)
        val nameEdit = name.find<EditText>(pdb.app.user.R.id.editUsername)
        tap(nameEdit)
        nameEdit.setText("")
        tap(name.find(pdb.app.base.R.id.appTopBarConfirm))
        // Runs the queued main-thread work, so any save triggered by the empty name has run before
        // the server is read.
        ShadowLooper.idleMainLooper()
        assertEquals(oldName, server().username)
        nameEdit.setText("Renamed Tester")
        tap(name.find(pdb.app.base.R.id.appTopBarConfirm))
        assertTrue(waitFor { server().username == "Renamed Tester" })
        // A successful rename closes the name page.
        assertTrue(waitFor { settings.supportFragmentManager.fragments.none { it is pdb.app.user.setting.editname.ProfileEditUsernameFragment } })

        tapText(settings, app.getString(WordingR.string.common_bio))
        val bio = pageOf(settings, pdb.app.user.setting.editbio.ProfileEditBioFragment::class.java)
        tap(bio.find(pdb.app.user.R.id.editBio))
        bio.find<EditText>(pdb.app.user.R.id.editBio).setText("Tea, maps and long walks.")
        tap(bio.find(pdb.app.base.R.id.appTopBarConfirm))
        assertTrue(waitFor { server().bio == "Tea, maps and long walks." })
        assertTrue(waitFor { settings.supportFragmentManager.fragments.none { it is pdb.app.user.setting.editbio.ProfileEditBioFragment } })

        tapText(settings, app.getString(WordingR.string.ai_friend_flairs))
        val flairs = pageOf(settings, PersonalityPickFragment::class.java)
        // The age is shown at first, so the false that follows comes from the tap.
        assertEquals(true, server().ageStatus?.shown)
        // scrolledTo brings the switch into view before it is tapped.
        tap(scrolledTo(switcherIn(flairs.find(pdb.app.user.R.id.showAgeAction))))
        assertTrue(waitFor { server().ageStatus?.shown == false })
        assertEquals(true, server().region?.shown)
        tap(scrolledTo(switcherIn(flairs.find(pdb.app.user.R.id.showRegionAction))))
        assertTrue(waitFor { server().region?.shown == false })
    }

    // Pronouns take two: the sheet stays open after the first pick, so a second one is added.
    @Test
    @Config(qualifiers = "h1200dp")
    fun twoPronounsArePickedInOneSheet() {
        val uid = signIn("pronouns.${System.nanoTime()}@pdb.test")
        runBlocking { api.updateBirthYear(uid, BirthYear(1990)) }
        UserContext.current().refreshUser()
        // A birth year is recorded first, because without one the flairs row opens the birth
        // confirmation instead of the flairs page.
        assertTrue(waitFor { UserContext.current().userInfo.value?.birthYearRecorded == true })
        val settings = openSettings()
        tapText(settings, app.getString(WordingR.string.ai_friend_flairs))
        val flairs = pageOf(settings, PersonalityPickFragment::class.java)
        val pronouns = flairs.find<RecyclerView>(pdb.app.user.R.id.rvPronounOptions)
        assertTrue(waitFor { pronouns.childCount > 0 })
        tap(scrolledTo(pronouns.getChildAt(0)))
        val page = settings.supportFragmentManager.fragments.first { it is PersonalityPickFragment }
        // The sheet is opened in the flairs page's child fragment manager and is returned only
        // once its view exists.
        fun sheet() = page.childFragmentManager.fragments.filterIsInstance<ColOptionSelectSheet>().firstOrNull { it.view != null }
        assertTrue(waitFor { sheet() != null })
        val options = sheet()!!.requireView().find<RecyclerView>(pdb.app.base.R.id.rvOptions)
        assertTrue(waitFor { options.childCount >= 2 })
        tap(options.getChildAt(0))
        tap(options.getChildAt(1))
        // The sheet is still open after two picks.
        assertTrue(sheet() != null)
        // The adapter counts both picks as selected keys.
        assertEquals(2, (options.adapter as BaseAdapter<*>).getSelectedKeyList().size)
    }
}
