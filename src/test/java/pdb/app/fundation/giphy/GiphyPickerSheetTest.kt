package pdb.app.fundation.giphy

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.giphy.GiphyImage
import pdb.app.common.giphy.GiphyItem
import pdb.app.common.giphy.GiphyRenditions
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class GiphyPickerSheetTest {

    @Test
    fun aPickedGifGoesToTheCallerAndClosesThePicker() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: GiphyItem? = null

        val sheet = GiphyPickerSheet.show(activity.supportFragmentManager) { picked = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog!!.isShowing)
        val picker = (sheet.requireView() as ViewGroup).getChildAt(0) as GiphyPickerView

        val origin = GiphyImage(200, null, null, null, "https://media.example/cat.gif", null, null, 200)
        val gif = GiphyItem(GiphyRenditions(null, null, origin))
        picker.onPickListener!!.invoke(gif)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(gif, picked)
        assertFalse(sheet.isAdded)
    }
}
