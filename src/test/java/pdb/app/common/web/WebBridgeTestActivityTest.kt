package pdb.app.common.web

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.R
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class WebBridgeTestActivityTest {

    @Test
    fun opensTheDemoPageAndLoadsTheInterceptPageOnClick() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(WebBridgeTestActivity::class.java).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.bridgeWebview)!!
        assertEquals("file:///android_asset/demo.html", shadowOf(webView).lastLoadedUrl)

        activity.findViewById<android.view.View>(R.id.btnTestShouldIntercept)!!.performClick()
        assertEquals("https://www.baidu.com", shadowOf(webView).lastLoadedUrl)
    }
}
