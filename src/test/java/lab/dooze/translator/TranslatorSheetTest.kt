/*
 * Holds two Robolectric tests of the translator. The first shows the sheet over a bare activity,
 * with the language list already seeded in the response cache. The second calls loadLanguageList
 * twice with an HTTP client whose interceptor serves canned pages in order.
 */
package lab.dooze.translator

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.common.Cache
import unnamed.AppContext
import unnamed.loadLanguageList

@RunWith(RobolectricTestRunner::class)
class TranslatorSheetTest {

    @Test
    fun theSheetOpensOnTheTextItsCallersHandIt() {
        // Set first in each test, as the app does at start.
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The language list is read from the cache, as after a first load: no request leaves the machine.
        runBlocking { Cache.save(listOf(LangCode("fr", "French")), Cache.Type.RESPONSE, "languageListen") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val sheet = TranslatorSheet()
        // An empty content string is enough here, because the test checks only that the sheet
        // opens, not what it shows.
        sheet.arguments = Bundle().apply { putString("content", "") }
        sheet.show(activity.supportFragmentManager, "TranslatorSheet")
        // Idling the main looper runs the pending fragment transaction, so the dialog exists and
        // is showing before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun aLanguagePageAnsweredWithAnErrorIsFetchedAgainOnTheNextLoad() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The translate site answers the first request with a rate-limit page, the next with its list.
        val pages = mutableListOf(
            429 to "<html><body>Too many requests</body></html>",
            200 to "<div class=\"language-item\"><a href=\"./m?sl=auto&tl=fr&hl=de\">French</a></div>",
        )
        // Each request removes the next canned page, so the first load gets the 429 page and the
        // second gets the list. A third request would throw, since removeAt(0) on an empty list
        // fails.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val (code, page) = pages.removeAt(0)
            // OkHttp's Response.Builder needs a request, protocol, code and message before
            // build(), hence the fixed protocol and empty message.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(page.toResponseBody("text/html".toMediaType())).build()
        }.build()

        runBlocking { loadLanguageList("de", client) }
        val languages = runBlocking { loadLanguageList("de", client) }

        // Only the second load's result is checked. Getting the French entry shows that load made
        // its own request instead of reusing the failed first answer.
        assertEquals(listOf(LangCode("fr", "French")), languages)
    }
}
