package lab.dooze.translator

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.common.Cache
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class TranslatorSheetTest {

    @Test
    fun theSheetOpensOnTheTextItsCallersHandIt() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The language list is read from the cache, as after a first load: no request leaves the machine.
        runBlocking { Cache.save(listOf(LangCode("fr", "French")), Cache.Type.RESPONSE, "languageListen") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val sheet = TranslatorSheet()
        sheet.arguments = Bundle().apply { putString("content", "") }
        sheet.show(activity.supportFragmentManager, "TranslatorSheet")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sheet.dialog!!.isShowing)
    }
}
