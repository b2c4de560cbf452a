package pdb.app.start

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.GsonProvider
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The program's start command (`mvn -B -Pstart test`, see README): the app's server stand-in is
 * started first and the app pointed at it; Robolectric then starts the program from the manifest
 * (its Application, then its launcher activity) and this follows every activity started in turn,
 * printing the path and the tab shown, once signed out and once signed in.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    companion object {
        private val mailed = ArrayList<String>()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start(0)))
            Logger.getLogger("pdb.server").addHandler(object : Handler() {
                override fun publish(record: LogRecord) { mailed += record.message }
                override fun flush() = Unit
                override fun close() = Unit
            })
        }

        /**
         * Starts the manifest's launcher activity and each activity that it starts in turn; returns
         * the path, from the Application to the last activity, and the fragments that it shows.
         */
        fun start(): List<String> {
            val app = RuntimeEnvironment.getApplication()
            // The manifest's Application (under Robolectric its test subclass runs in its place).
            val path = arrayListOf(app.javaClass.let { if (it.simpleName == "Test" + it.superclass.simpleName) it.superclass else it }.simpleName)
            var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            while (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                path += type.simpleName
                // Followed: the app's own screens; an intent for another app (no component) is not.
                next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
            }
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filter { it.isVisible }
                ?.forEach { path += (if (it is DialogFragment) "sheet " else "tab ") + it.javaClass.simpleName }
            return path
        }

        /** Signs in by email code on the server stand-in and stores the user as the app does. */
        fun signIn(email: String) = runBlocking {
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = mailed.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code))
                .toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }
    }

    @Test
    fun signedOut() {
        println("signed out: " + start().joinToString(" -> "))
    }

    @Test
    fun signedIn() {
        signIn("start.user@pdb.test")
        println("signed in: " + start().joinToString(" -> "))
    }
}
