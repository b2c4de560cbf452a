/*
 * Checks that ConnectTabViewModel's tab list follows the connect config from the server, and that
 * setting the remote config disableIRLVC to 1636 leaves only the soul tab. setUp points
 * ApiClientProvider at a new PdbServer and logs u1 in before any model is built. Each call to
 * loadedTabs builds a new model, so the second read picks up the changed setting.
 */
package pdb.app.user.irl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.RemoteConfig

/** The connect tab's tabs come from the server's config; a disabled IRL tab drops stories and nearby. */
@RunWith(RobolectricTestRunner::class)
class ConnectTabViewModelTest {

    @Before
    fun setUp() {
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start(0)))
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        UserContext.onLogin("u1", false)
    }

    private fun loadedTabs(): List<String>? {
        val model = ConnectTabViewModel()
        model.refreshConnectConfig()
        // The loop polls for up to 10 seconds, running one main-looper task per round so the
        // model's main-thread work can proceed. On a timeout, config stays null, the function
        // returns null, and the equality check fails.
        val until = System.currentTimeMillis() + 10_000
        while (model.state.value.config == null && System.currentTimeMillis() < until) {
            ShadowLooper.runMainLooperOneTask()
            Thread.sleep(20)
        }
        return model.state.value.config?.tabs
    }

    @Test
    fun tabsFollowTheServerConfigUnlessTheIrlTabIsDisabled() {
        assertEquals(listOf("irl", "nearby", "soul"), loadedTabs())

        RemoteConfig.set("disableIRLVC", "1636")
        try {
            assertEquals(listOf("soul"), loadedTabs())
        } finally {
            RemoteConfig.set("disableIRLVC", "none")
        }
    }
}
