/*
 * Drives the JS bridge demo activity two ways. The first test checks the asset page loaded at
 * start and the URL loaded after a button tap. The second runs the page's own script in Rhino with
 * a stub window and document, and routes the page's calls to the web view's registered JavaScript
 * interface through PageToNative. Scripts the activity evaluates are replayed into Rhino, so both
 * directions of the bridge run without a browser.
 */
package pdb.app.common.web

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pdb.app.tap
import pdb.app.base.toast.AppToast
import pdb.app.common.R
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class WebBridgeTestActivityTest {

    @Test
    fun opensTheDemoPageAndLoadsTheInterceptPageOnClick() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(WebBridgeTestActivity::class.java).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.bridgeWebview)!!
        // The demo page is loaded from the app's assets through the android_asset file URL.
        assertEquals("file:///android_asset/demo.html", shadowOf(webView).lastLoadedUrl)

        tap(activity.findViewById(R.id.btnTestShouldIntercept)!!)
        assertEquals("https://www.baidu.com", shadowOf(webView).lastLoadedUrl)
    }

    /** The page's side of the bridge: what it sends goes to the web view's "WebViewJavascriptBridgeNative". */
    class PageToNative(private val bridge: Any) {
        /**
         * getDeclaredMethod with isAccessible reaches the interface's send whatever its
         * visibility; Rhino calls this Java method when the page sends.
         */
        fun send(json: String) {
            bridge.javaClass.getDeclaredMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
        }
    }

    // The shipped page, its script run as the web view would: it answers the activity's first call,
    // and its button calls the activity's toast handler, which answers it.
    @Test
    fun theDemoPageAnswersTheActivityAndItsHandlerAnswersThePage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val activity = Robolectric.buildActivity(WebBridgeTestActivity::class.java).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.bridgeWebview)!!
        ShadowLooper.idleMainLooper()
        // The web view records the activity's calls as "javascript:" URLs; the prefix is cut so
        // Rhino can run the rest as plain script.
        val firstCall = shadowOf(webView).lastEvaluatedJavascript.removePrefix("javascript:")
        val page = app.assets.open("demo.html").bufferedReader().readText()
        // Only the first inline script block is kept, from after the first opening tag to its
        // closing tag.
        val script = page.substringAfter("<script>").substringBefore("</script>")

        // Context.enter binds a Rhino context to this thread; the finally block exits it even when
        // an assertion fails.
        val js = Context.enter()
        try {
            val scope = js.initStandardObjects()
            // window is the global scope itself, so "window.x" and a bare global x are the same
            // property.
            ScriptableObject.putProperty(scope, "window", scope)
            ScriptableObject.putProperty(scope, "WebViewJavascriptBridgeNative",
                Context.javaToJS(PageToNative(shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridgeNative")), scope))
            // The stub document hands back the same log object for every id, so whatever the page
            // writes to any element's textContent lands on log.
            js.evaluateString(scope, "var log = {}; var document = { getElementById: function () { return log; } };", "page", 1, null)
            js.evaluateString(scope, script, "demo.html", 1, null)
            // Reads log.textContent as a string; it reads "undefined" until the page sets it.
            fun text() = js.evaluateString(scope, "String(log.textContent)", "log", 1, null).toString()

            // The activity's start call reaches the page, whose answer the activity shows.
            js.evaluateString(scope, firstCall, "native", 1, null)
            assertTrue(text(), text().startsWith("From native: "))
            // Running the main looper lets the activity handle the page's answer and post its
            // toast.
            ShadowLooper.idleMainLooper()
            assertTrue(AppToast.toastEvent.value?.message.toString().startsWith("The page got: "))

            // The page's button calls the toast handler: the toast shows the page's text, its answer the page.
            js.evaluateString(scope, "callToast()", "button", 1, null)
            ShadowLooper.idleMainLooper()
            assertEquals("Hello from the page", AppToast.toastEvent.value?.message?.toString())
            // The handler's answer is again evaluated as JavaScript in the web view, so it is
            // replayed into Rhino for the page to show.
            js.evaluateString(scope, shadowOf(webView).lastEvaluatedJavascript.removePrefix("javascript:"), "native", 1, null)
            assertTrue(text(), text().startsWith("Call from native "))
        } finally {
            Context.exit()
        }
    }
}
