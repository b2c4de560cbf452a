package pdb.app.common.update

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.databinding.SheetAppUpdateAvaliableBinding
import pdb.app.network.AppUpdateConfig
import unnamed.ActivityHolder
import unnamed.AppContext
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateCheckerTest {

    @Test
    fun aForcedUpdateShowsItsSheetThatCannotBeSkipped() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityHolder.push(WeakReference(activity))

        // The app is version 1636: 2000 is a forced update.
        val config = AppUpdateConfig(
            ForceUpdateContent = "Security fixes", forceUpdateVersion = 2000, minDisplayInterval = 30,
            optionalUpdateContent = "New stickers", optionalUpdateVersion = 0, title = "Update PDB",
            updateActionURL = "https://example.invalid/app",
        )
        runBlocking { AppUpdateChecker.fetchAndShowUpdate(config) }
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("AppUpdateSheet") as AppUpdateSheet
        val binding = SheetAppUpdateAvaliableBinding.bind(sheet.requireView())
        assertEquals("Update PDB", binding.tvTitle.text.toString())
        assertEquals("Security fixes\n\nNew stickers", binding.tvChangeLog.text.toString())
        assertEquals(View.GONE, binding.tvNotNow.visibility)
        assertFalse(sheet.isCancelable)
    }

    @After
    fun tearDown() {
        // The next tests must not find this activity on top.
        ActivityHolder.push(WeakReference(null))
        // Nor be shown the forced update that this process now keeps for every activity resumed.
        AppUpdateChecker::class.java.getDeclaredField("cachedUpdate").apply { isAccessible = true }.set(null, null)
    }
}
