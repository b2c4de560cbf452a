/*
 * Opens a URL through PDBHybirdActivity.openUrl from a plain activity, then starts the hybrid
 * activity from the intent that call produced. It checks the bridge web view's last loaded URL and
 * a share button in the top bar.
 */
package pdb.app.common.web

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.R
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class PDBHybirdActivityTest {

    @Test
    fun aChemistryPageLoadsItsUrlWithAShareAction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val url = "https://web.primary.example/chemistry?u=1"
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PDBHybirdActivity.openUrl(caller, url)
        // Robolectric only records the started intent, so the hybrid activity is built from it by
        // hand.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(PDBHybirdActivity::class.java, intent).setup().get()
        // Running the main looper lets any load the activity posted reach the web view.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<BridgeWebView>(R.id.bridgeWebView)!!
        // The URL is loaded unchanged, query string included.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertNotNull(activity.findViewById<View>(pdb.app.base.R.id.appTopBarShare))
    }
}
