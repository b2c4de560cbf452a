package pdb.app.fundation.giphy

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.common.giphy.GiphyItem
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.LoadState

/** The chat's GIF picker lists the server's trending GIFs, finds them by a search and hands the one picked to the caller. */
@RunWith(RobolectricTestRunner::class)
class GiphyPickerSheetTest {

    @Test
    fun thePickerListsTrendingGifsSearchesThemAndHandsThePickedOneToTheCaller() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()
        ComposeDispatch.resume()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: GiphyItem? = null

        val sheet = GiphyPickerSheet.show(activity.supportFragmentManager) { picked = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog!!.isShowing)
        val picker = (sheet.requireView() as ViewGroup).getChildAt(0) as GiphyPickerView
        fun shown() = picker.giphyState.value

        // Before any search: the trending GIFs, the whole catalogue.
        assertTrue(waitFor { shown().items.size == 4 })
        // A word of one GIF's title finds that GIF alone; a word of none finds nothing.
        picker.onGiphyQueryChanged!!.invoke("sleepy")
        assertTrue(waitFor(clock = true) { shown().items.size == 1 && shown().loadState != LoadState.LOADING })
        val found = shown().items.single()
        assertTrue(found.url.endsWith("/uploads/gif-cat"))
        picker.onGiphyQueryChanged!!.invoke("zebra")
        assertTrue(waitFor(clock = true) { shown().items.isEmpty() })
        assertEquals(LoadState.EMPTY, shown().loadState)
        // Clearing the search brings the trending GIFs back.
        picker.onGiphyQueryChanged!!.invoke("")
        assertTrue(waitFor(clock = true) { shown().items.size == 4 })

        // The GIF found is served (its image, as the chat sends it), and picking it closes the picker.
        val gif = ApiClientProvider.okHttpClient().newCall(Request.Builder().url(found.url).build()).execute().use { it.body!!.bytes() }
        assertEquals("GIF89a", String(gif, 0, 6))
        picker.onPickListener!!.invoke(found)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(found, picked)
        assertFalse(sheet.isAdded)
    }
}
