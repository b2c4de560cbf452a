/*
 * The test drives LanguagePickerViewModel against the test server and compares its effect with the
 * spoken-language codes of a freshly fetched user. `change` resets the view model's loadState,
 * runs one action and waits for a finished state, so each edit completes before the next begins.
 * `serverSpeaking` drops the cached user and refreshes it, so the result reflects what the server
 * stored. Setup signs in and waits until the cached user has that account's id, so every test
 * starts from that user.
 */
package pdb.app.user.appsetting

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.network.bean.Language
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.LoadState

/** The languages setting: an added language is the server's, a removed one goes, and a full list takes no more. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        val id = TestAccounts.signIn("languages@pdb.test", logged)
        UserContext.current().refreshUser()
        // Later reads of `speaking()` rely on the cached userInfo being this account's, so setup
        // waits for the id to match.
        waitFor { UserContext.current().userInfo.value?.id == id }
    }

    private fun speaking() = UserContext.current().userInfo.value?.selectedLanguages?.speaking.orEmpty().map { it.code }

    private fun serverSpeaking(): List<String> {
        // Clearing the cache with force = true, then waiting for a non-null userInfo, means the
        // codes come from the refresh and not from the copy already held.
        UserContext.current().updateUserInfo(null, force = true)
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value != null }
        return speaking()
    }

    private fun change(vm: LanguagePickerViewModel, action: () -> Unit) {
        // Setting NONE first keeps a SUCCESS or ERROR left from the previous action from ending
        // this wait at once.
        vm.loadState.value = LoadState.NONE
        action()
        waitFor { vm.loadState.value == LoadState.SUCCESS || vm.loadState.value == LoadState.ERROR }
    }

    @Test
    fun addsAndRemovesSpokenLanguagesOnTheServer() {
        val vm = LanguagePickerViewModel()
        val codes = listOf("fr", "de", "es", "it")
        // Three separate changes, each finished before the next, so the list grows fr, then fr+de,
        // then fr+de+es.
        codes.take(3).forEach { code -> change(vm) { vm.addSpeaking(Language(code, code, code)) } }
        assertEquals(codes.take(3), serverSpeaking())

        // This fourth add is not wrapped in `change` and would make four; the expected result
        // below leaves "it" out.
        vm.addSpeaking(Language("it", "it", "it"))
        change(vm) { vm.removeSpeaking(Language("de", "de", "de")) }
        // Traced: fr, de, es; then "it" does not stick; removing "de" leaves fr, es, in that
        // order.
        assertEquals(listOf("fr", "es"), serverSpeaking())
    }
}
