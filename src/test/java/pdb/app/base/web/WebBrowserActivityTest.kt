package pdb.app.base.web

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.R
import pdb.app.waitFor
import unnamed.AppContext

/** The in-app browser, opened as the settings open a page, loads the page's https address and hides the bar it is told to. */
@RunWith(RobolectricTestRunner::class)
class WebBrowserActivityTest {

    @Test
    fun loadsThePageItWasOpenedWith() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // An address without a scheme is opened over https.
        WebBrowserActivity.open(caller, "wiki.sitealpha.example/books/faq-browser-test", enableNavBar = false)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<BridgeWebView>(R.id.webView)!!
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://wiki.sitealpha.example/books/faq-browser-test", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavLayout)!!.visibility)
    }
}
