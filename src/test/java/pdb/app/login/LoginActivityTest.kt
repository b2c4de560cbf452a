/*
 * Drives the email sign-in flow of LoginActivity under Robolectric against a local PdbServer, and
 * reads the emailed code from the server's log messages. setUp must run before the test. It
 * initialises AppContext and Firebase, points the app's API client at the started server through a
 * system property, and attaches a log handler that fills logged. The test then moves through the
 * welcome, email and verification destinations of the NavController. It checks when the continue
 * buttons are enabled, sends a wrong code and then the right one, and finally checks the signed-in
 * user's name.
 */
package pdb.app.login

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.toast.AppToast
import pdb.app.common.UserContext
import pdb.app.login.email.verification.EmailVerificationFragment
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.CmsRepository
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import pdb.app.tap
import pdb.app.waitFor

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Messages published to the "pdb.server" logger. The handler appends to this list and the test
     * reads it, both inside synchronized(logged), so every access locks on the list itself.
     */
    private val logged = ArrayList<String>()

    /**
     * Runs before each test, so each test gets a freshly started server and a new log handler on
     * the shared logger.
     */
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // AppContext has to be initialised before any app code that goes through it runs,
        // including the activity built in the test.
        AppContext.init(app)
        // As the app's start does with its Firebase settings, unless the Application did.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // The Firebase options carry only the application id, project id and key that the
            // builder is given here. The guard avoids a second initializeApp for the default app.
            FirebaseApp.initializeApp(
                app,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("pdb").setApiKey("key").build(),
            )
        }
        // PdbServer.start() gives a running server whose base URL is published under
        // ApiClientProvider.BASE_URL_PROPERTY. This must be set before the activity or any client
        // reads that property.
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        // A plain java.util.logging handler that keeps only each record's message. flush and close
        // have nothing to release.
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            // synchronized because server code may publish from other threads while the test
            // thread reads the list.
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() = Unit
            override fun close() = Unit
        })
    }

    @Test
    fun signsInWithTheEmailedCodeAfterAWrongOne() {
        // setup() takes the activity through create, start and resume, so its navigation host and
        // first destination already exist.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The NavHostFragment lives in the layout's fragment_container_view, and its NavController
        // is used to check which screen is current.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        val nav = host.navController
        // The flow must begin on the welcome destination. Otherwise the views tapped below would
        // not exist.
        assertEquals(R.id.login_welcome_fragment, nav.currentDestination!!.id)
        // The options drop in (about a second and a half).
        waitFor(seconds = 2, clock = true) { false }

        // loginMore reveals the further sign-in options, and loginWithEmail is one of them. They
        // have to be tapped in this order.
        tap(activity.findViewById(R.id.loginMore)!!)
        tap(activity.findViewById(R.id.loginWithEmail)!!)
        // Waits until the controller reaches the email destination. The message names the step
        // that failed.
        assertTrue("the email screen", waitFor { nav.currentDestination!!.id == R.id.login_email_fragment })
        waitFor(seconds = 1, clock = true) { false }

        // An empty address goes nowhere.
        val email = "ann@pdb.test"
        // The same EditText is reused for the empty, mixed-case and final addresses.
        val input = activity.findViewById<EditText>(R.id.etEmailInput)!!
        tap(input)
        // Tapping continue with nothing typed must leave the controller on the email destination.
        tap(activity.findViewById(R.id.btnEmailContinue)!!)
        assertEquals(R.id.login_email_fragment, nav.currentDestination!!.id)
        // An address whose domain is written in capitals is as valid.
        input.setText("Ann@PDB.test")
        // The continue button must become enabled within a second for the mixed-case address. The
        // button is looked up again on each check.
        assertTrue(waitFor(seconds = 1, clock = true) { activity.findViewById<View>(R.id.btnEmailContinue)!!.isEnabled })
        input.setText(email)
        // The address actually sent. The server later logs a line containing it, and that line is
        // how the code is found.
        waitFor(seconds = 1, clock = true) { activity.findViewById<View>(R.id.btnEmailContinue)!!.isEnabled }
        tap(activity.findViewById(R.id.btnEmailContinue)!!)
        assertTrue("the code screen", waitFor { nav.currentDestination!!.id == R.id.login_email_verification_fragment })
        assertTrue("the code", waitFor { synchronized(logged) { logged.any { email in it } } })
        // Takes the newest log line mentioning the address and keeps the text after its last ": ".
        // For example, a message ending in ": 123456" gives "123456".
        val code = synchronized(logged) { logged.last { email in it } }.substringAfterLast(": ")
        waitFor(seconds = 1, clock = true) { false }

        // The verification screen is the primary navigation fragment of the host's child manager,
        // which gives access to its viewModel.
        val screen = host.childFragmentManager.primaryNavigationFragment as EmailVerificationFragment
        val boxes = activity.findViewById<ViewGroup>(R.id.verificationCodeInput)!!
        // The whole code is typed into the first child of verificationCodeInput.
        val typed = boxes.getChildAt(0) as EditText
        // An empty code can't be sent.
        assertTrue(!activity.findViewById<View>(R.id.btnVerificationContinue)!!.isEnabled)

        // A wrong code shows the wording of the server's error (the wordings the app loaded at its start) and clears the input.
        assertTrue("the wordings", waitFor { CmsRepository.wordings.isNotEmpty() })
        tap(boxes)
        // Picks a code that differs from the real one. If the server sent "000000", "111111" is
        // typed; otherwise "000000" is.
        typed.setText(if (code == "000000") "111111" else "000000")
        // clearCode turning true is the screen model's signal that the wrong code was refused.
        assertTrue("the wrong code's error", waitFor { screen.viewModel.clearCode.value == true })
        // The toast text must match the server error's wording from the wordings loaded into
        // CmsRepository, which is why the test waits for them first.
        assertEquals("That code is not the one we sent", AppToast.toastEvent.value!!.message.toString())
        // The typed box is emptied after the refusal.
        assertEquals("", typed.text.toString())

        // Focuses the code boxes again before the correct code is typed.
        tap(boxes)
        typed.setText(code)
        // Waits until UserContext reports a login and a user name, both of which the sign-in sets.
        assertTrue("the sign-in", waitFor { UserContext.isLogin() && UserContext.currentUserName() != null })
        // The name expected is the address's local part.
        assertEquals("ann", UserContext.currentUserName())
    }
}
