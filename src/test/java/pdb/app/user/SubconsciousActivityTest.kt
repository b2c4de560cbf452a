/*
 * Opens SubconsciousActivity from the intent Router.toSubconscious starts and drives its
 * SubconsciousViewModel against the server that TestAccounts.startServer runs, reading uiState
 * through the state extension. openActivity waits until the main page has loaded with at least one
 * question left, so each test starts from a ready screen. The tests cover asking with the one
 * question a new account has, the ad offer once none is left, the personality alert and its
 * button, a fortune opened by id, and the timed tip over the input. Each test signs in with
 * signInWithInfo before the screen opens.
 */
package pdb.app.user

import unnamed.ApiClientProvider
import pdb.app.common.UserContext
import kotlinx.coroutines.runBlocking
import pdb.app.TestAccounts

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import pdb.app.ComposeDispatch
import pdb.app.user.setting.UserProfileSettingActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.Router
import pdb.app.user.subconscious.SubconsciousActivity
import pdb.app.user.subconscious.SubconsciousViewModel
import unnamed.AppContext
import unnamed.LoadState
import unnamed.PageState
import unnamed.RequireInfo
import unnamed.SubconsciousApi
import java.util.concurrent.TimeUnit
import pdb.app.composeRoot
import pdb.app.repo.subconscious.FortuneBody
import pdb.app.waitFor
import unnamed.SubconsciousPagesState

/** The subconscious screen, opened as Router opens it, asks the server stand-in its questions. */
@RunWith(RobolectricTestRunner::class)
class SubconsciousActivityTest {
    /**
     * A getter, so each use fetches the application from ApplicationProvider.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    /** The screen as Router.toSubconscious starts it, once its questions are loaded. */
    private fun openScreen(): SubconsciousViewModel = openActivity().let { ViewModelProvider(it)[SubconsciousViewModel::class.java] }

    /**
     * Checks the started intent targets SubconsciousActivity before building it; ViewModelProvider
     * on the same activity returns the instance the screen itself uses.
     */
    private fun openActivity(): SubconsciousActivity {
        Router.toSubconscious()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubconsciousActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SubconsciousActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[SubconsciousViewModel::class.java]
        // The !! throws if uiState has no value when polled; the wait ends only with a SUCCESS
        // load and questionsLeft above 0.
        waitFor { viewModel.uiState.value!!.mainState.loadState == LoadState.SUCCESS && viewModel.uiState.value!!.mainState.questionsLeft > 0 }
        return activity
    }

    /**
     * uiState.value!! throws if no state has been set.
     */
    private val SubconsciousViewModel.state: SubconsciousPagesState get() = uiState.value!!

    @Test
    fun aQuestionSpendsTheGivenTokenAndShowsTheAnswerThenTheNextOneOffersAnAd() {
        signIn("cleo@pdb.test")
        val viewModel = openScreen()
        assertEquals(PageState.Main, viewModel.state.page)
        assertTrue(viewModel.state.mainState.questions.isNotEmpty())
        // A new account starts with exactly one question.
        assertEquals(1, viewModel.state.mainState.questionsLeft)

        viewModel.ask("Should I move to the sea?")
        // Waits on both the page and the count, since the result page is asserted with no question
        // left.
        waitFor { viewModel.state.page == PageState.Result && viewModel.state.mainState.questionsLeft == 0 }
        val fortune = viewModel.state.resultState.fortune
        assertEquals("Should I move to the sea?", fortune?.question)
        assertNotNull(fortune?.answer?.data?.fortuneWord)
        assertEquals(0, viewModel.state.mainState.questionsLeft)

        // The feedback is read straight after sendFeedback, with no wait.
        viewModel.sendFeedback(like = true)
        assertEquals("like", viewModel.state.resultState.fortune?.feedback)

        viewModel.askAgain()
        assertEquals(PageState.Main, viewModel.state.page)
        // questionsLeft is 0 here, so the ad offer below opens instead of a question being asked.
        viewModel.ask("And next year?")
        // No question left: the reward-ad offer shows and nothing is asked.
        assertTrue(viewModel.state.showAdAlert)
        assertEquals(PageState.Main, viewModel.state.page)
        viewModel.dismissAdAlert()
        assertFalse(viewModel.state.showAdAlert)
    }

    @Test
    fun aProfileWithoutAPersonalityIsAskedForItBeforeAnyQuestion() {
        signIn("no.personality@pdb.test")
        ComposeDispatch.resume()
        val activity = openActivity()
        val viewModel = ViewModelProvider(activity)[SubconsciousViewModel::class.java]

        viewModel.ask("Is this my year?")
        // Without a personality, ask raises this alert, stays on Main and leaves questionsLeft at
        // 1.
        assertEquals(RequireInfo("personality"), viewModel.state.alert)
        assertEquals(PageState.Main, viewModel.state.page)
        assertEquals(1, viewModel.state.mainState.questionsLeft)
        // The alert's add-MBTI button closes it and opens the profile settings.
        val addMbti = activity.getString(pdb.app.wording.R.string.subconscious_add_mbti)
        var button: SemanticsNode? = null
        // Polls the merged semantics tree, where a clickable node carries its label's text, until
        // a node with the add-MBTI text appears.
        waitFor {
            button = composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == addMbti } }
            button != null
        }
        // Runs the node's OnClick action directly; !! throws if the node has no action.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertNull(viewModel.state.alert)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(UserProfileSettingActivity::class.java.name, settings.component?.className)
        // getIntExtra gives 0 if "tabId" is missing, which would not equal add_mbti_action.
        assertEquals(pdb.app.base.R.id.add_mbti_action, settings.getIntExtra("tabId", 0))
    }

    @Test
    fun aFortuneOpenedByItsIdShowsItsAnswer() {
        signIn("fortune.${System.nanoTime()}@pdb.test")
        // The fortune is submitted through SubconsciousApi, not through the screen, so only its id
        // reaches the activity.
        val asked = runBlocking {
            ApiClientProvider.retrofit().create(SubconsciousApi::class.java).submitFortune(FortuneBody("Will it rain?")).data!!.fortune!!
        }

        // Router.toSubconscious is passed the fortune's id; the activity is built from the intent
        // recorded on the application.
        Router.toSubconscious(asked.id)
        val activity = Robolectric.buildActivity(SubconsciousActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(activity)[SubconsciousViewModel::class.java]
        waitFor { viewModel.state.page == PageState.Result }
        assertEquals(PageState.Result, viewModel.state.page)
        assertEquals(asked.id, viewModel.state.resultState.fortune?.id)
    }

    @Test
    fun theTipOnTheGivenQuestionShowsOverTheInputForAWhile() {
        signIn("gift.${System.nanoTime()}@pdb.test")
        // The configs load as the home screen loads them on start.
        runBlocking { UserContext.current().refreshConfigs(true) }
        val viewModel = openScreen()

        // After 1 second the tip shows; after 7 more, 8 in all, it is gone, so it clears at some
        // point between those two checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("A question is on us: ask anything", viewModel.state.mainState.giftTokenUserInputPopup)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertNull(viewModel.state.mainState.giftTokenUserInputPopup)
    }
}
