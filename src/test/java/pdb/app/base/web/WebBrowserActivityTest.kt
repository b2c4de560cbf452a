package pdb.app.base.web

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.R
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.waitFor
import unnamed.AppContext

/** The in-app browser, opened as the settings open a page, loads the page's https address and hides the bar it is told to; its bar's back and refresh answer. */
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

    @Test
    fun theBarsBackAndRefreshAnswer() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebBrowserActivity.open(caller, "https://wiki.sitealpha.example/books/one")
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.webView)!!
        assertTrue(waitFor { shadowOf(webView).lastLoadedUrl != null })
        // Robolectric's WebView keeps no history of its own: each page shown is recorded as a WebView does.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        waitFor(seconds = 1, clock = true) { false }

        // Back on the first page: nothing to go back to.
        tap(activity.findViewById(R.id.ivNavBack)!!)
        assertEquals(0, shadowOf(webView).goBackInvocations)

        // A link followed in the page: back goes back to the first page.
        webView.loadUrl("https://wiki.sitealpha.example/books/two")
        shadowOf(webView).pushEntryToHistory("https://wiki.sitealpha.example/books/two")
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        assertTrue(waitFor { activity.findViewById<View>(R.id.ivNavBack)!!.isEnabled })
        tap(activity.findViewById(R.id.ivNavBack)!!)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("https://wiki.sitealpha.example/books/one", webView.url)

        // Refresh loads the page shown again.
        tap(activity.findViewById(R.id.ivNavRefresh)!!)
        assertEquals("https://wiki.sitealpha.example/books/one", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun openInABrowserLetsTheUserPickTheBrowser() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val url = "https://wiki.sitealpha.example/books/one"
        WebBrowserActivity.open(caller, url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.webView)!!
        assertTrue(waitFor { shadowOf(webView).lastLoadedUrl != null })
        // Two browsers on the device open https pages.
        for (browser in listOf("org.browser.one", "org.browser.two")) {
            val component = ComponentName(browser, "$browser.Browser")
            shadowOf(activity.packageManager).addActivityIfNotPresent(component)
            shadowOf(activity.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }

        // The bar's "open in a new browser": the system's chooser offers both.
        tapShown(activity.findViewById(R.id.openWithNewBrowser)!!)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val offered = listOf(started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!) +
            started.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertEquals(setOf("org.browser.one", "org.browser.two"), offered.map { it.component!!.packageName }.toSet())
        assertEquals(2, offered.size)
    }
}
