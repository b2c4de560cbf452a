/*
 * Drives the email-binding sheet against the local test server. A user first signs in by an
 * emailed code. The sheet is then opened, a new address is typed and confirmed, and the code the
 * server logged for that address is entered in the verify step. The sheet must then be gone from
 * the activity's fragment manager. Codes are read from the server's log records, which a handler
 * on the "pdb.server" logger collects into logged.
 */
package pdb.app.common.auth

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.common.databinding.FragmentEmailCodeVerifyBinding
import pdb.app.common.databinding.FragmentEmailInputBinding
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import pdb.app.tap
import pdb.app.waitFor
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts

@RunWith(RobolectricTestRunner::class)
class EmailBindOrVerifyFragmentTest {

    /**
     * Messages published by the server's logger; the handler may run on the server's threads, so
     * every read and write locks the list.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() = Unit
            override fun close() = Unit
        })
    }

    /**
     * Takes the latest logged message that contains the address and returns the text after its
     * last ": ", so a message ending ": X" yields X; null when no message names the address.
     */
    private fun codeFor(email: String) = synchronized(logged) { logged.lastOrNull { email in it } }?.substringAfterLast(": ")

    @Test
    fun bindsTheTypedAddressWithTheEmailedCodeAndCloses() {
        // A signed-in user, as the settings screens that open the sheet have.
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        val account = "binder@pdb.test"
        // The Retrofit calls suspend, so runBlocking performs this sign-in before any UI is built.
        runBlocking {
            auth.sendEmailDigit(ReqBodySendEmailDigit(account))
            // The code request body is serialised with the app's Gson and sent as a raw JSON
            // request body.
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(account, codeFor(account)!!))
            val signedIn = auth.emailCodeAuth(body.toRequestBody("application/json".toMediaType())).data
            // Tokens are stored before onLogin, so the session starts with a usable access token
            // for the sheet's own requests.
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val sheet = EmailBindOrVerifyFragment.show(activity.supportFragmentManager, "bindEmail", null)
        // Running the main looper commits the sheet and lets it add its email input child.
        ShadowLooper.idleMainLooper()
        assertTrue("the email input", waitFor { sheet.childFragmentManager.findFragmentByTag("emailInput")?.view != null })
        val input = FragmentEmailInputBinding.bind(sheet.childFragmentManager.findFragmentByTag("emailInput")!!.requireView())
        val address = "new.address@pdb.test"
        // The condition never holds, so this only lets one second pass before the first tap.
        waitFor(seconds = 1, clock = true) { false }
        tap(input.etInput)
        input.etInput.setText(address)
        // The top bar's OK asks the server to send a code to the typed address, which the server
        // then logs.
        tap(input.appTopBar.findViewById(pdb.app.base.R.id.common_ok)!!)

        assertTrue("the code to be sent", waitFor { codeFor(address) != null })
        // single() fails unless the sheet holds exactly one verify fragment at this point.
        val verify = sheet.childFragmentManager.fragments.filterIsInstance<EmailCodeVerifyFragment>().single()
        // Only the code is entered, with no confirm tap; the sheet must then finish the binding
        // and close on its own.
        FragmentEmailCodeVerifyBinding.bind(verify.requireView()).verificationCodeInput.requestInputFocus()!!.setText(codeFor(address))

        assertTrue("the sheet to close", waitFor { !sheet.isAdded })
        assertTrue(activity.supportFragmentManager.findFragmentByTag("EmailBindOrVerifyFragment") == null)
    }
}
