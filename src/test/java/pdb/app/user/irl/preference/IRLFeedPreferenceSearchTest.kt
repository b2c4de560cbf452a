/*
 * Drives IRLFeedPreferenceViewModel directly on a Robolectric activity against a locally started
 * PdbServer, checking its geo search results and its location row. Each test points
 * ApiClientProvider at the server through a system property, initialises AppContext and logs a
 * user in before it builds the activity and takes the view model from ViewModelProvider. The
 * assertions then poll uiStateFlow with waitFor until the field under test is filled or cleared.
 */
package pdb.app.user.irl.preference

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.common.UserContext
import pdb.app.network.RegionWordingConfig
import pdb.app.waitFor
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext

/** The region filter's search, as IRLGeoFilterFragment drives it: results come from the server, and a cancel clears them. */
@RunWith(RobolectricTestRunner::class)
class IRLFeedPreferenceSearchTest {

    @Test
    fun aCancelledSearchClearsItsResults() {
        // Set before AppContext, the login and the model exist, so every request the test causes
        // is made after the base URL property is in place.
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start(0)))
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        UserContext.onLogin("u-ada", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[IRLFeedPreferenceViewModel::class.java]
        // Called with the activity before any searchRequest, the order this test keeps.
        model.observeSearchRequests(activity)

        model.searchRequest("france", true)
        // Polls until the result list is non-null; the next line then checks both entries and
        // their order.
        waitFor { model.uiStateFlow.value.geoSearchResult.data != null }
        assertEquals(listOf("Paris, France", "Lyon, France"), model.uiStateFlow.value.geoSearchResult.data?.map { it.display })
        model.cancelSearch()
        // A cancel must bring data back to null, not to an empty list, for the assertEquals with
        // null below to hold.
        waitFor { model.uiStateFlow.value.geoSearchResult.data == null }
        assertEquals(null, model.uiStateFlow.value.geoSearchResult.data)
    }

    @Test
    fun withNoRegionOfTheUserTheLocationRowTakesTheConfigsRegion() {
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start(0)))
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        UserContext.onLogin("u-ada", false)
        // The user has no region of their own, so the row's region must come from this config; its
        // code "FR" is what the assertion expects.
        UserContext.current().updateConfigs { it.copy(regionWordingConfig = RegionWordingConfig("France", "FR", "France")) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[IRLFeedPreferenceViewModel::class.java]

        // Given null, and the row is read once locationSettingsFilter.data stops being null.
        model.startObserving(null)
        waitFor { model.uiStateFlow.value.locationSettingsFilter.data != null }
        assertEquals("FR", model.uiStateFlow.value.locationSettingsFilter.data?.regionCode)
    }
}
