package pdb.app.tweak

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class TweaksActivityTest {

    @Test
    fun changingAServerDomainTellsTheCallerOnFinish() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        // Firebase installations checks the form of the app id and the API key.
        FirebaseApp.getApps(app).forEach { it.delete() }
        FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef").setApiKey("AIzaSyDtestkey0000000000000000000000000").setProjectId("pdb-test").build()
        )
        val activity = Robolectric.buildActivity(TweaksActivity::class.java).setup().get()

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("api_domain", "http://localhost").commit()
        activity.finish()

        assertEquals(912, shadowOf(activity).resultCode)
    }

    @After
    fun tearDown() {
        FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).forEach { it.delete() }
    }
}
