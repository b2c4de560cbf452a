package pdb.app.base.wigets.post

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class RecoderSheetTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    // Rebuilt by the system (a rotation), the sheet no longer knows whom to give a recording, so it
    // closes instead of taking one that would be dropped.
    @Test
    fun aSheetRebuiltByTheSystemCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        RecoderSheet.show(controller.get().supportFragmentManager, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is RecoderSheet })

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is RecoderSheet })
    }
}
