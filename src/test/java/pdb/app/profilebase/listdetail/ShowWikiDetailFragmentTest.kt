/*
 * Shows ShowWikiDetailFragment as a sheet over a bare AppCompatActivity and checks its fields and
 * rows. open builds the sheet from a WikiInfo through newInstance and shows it under the tag
 * "wiki". It then idles the main looper so the sheet's view exists before requireView is called.
 */
package pdb.app.profilebase.listdetail

import pdb.app.tap
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.profilebase.R
import unnamed.AppContext
import unnamed.ContentType

@RunWith(RobolectricTestRunner::class)
class ShowWikiDetailFragmentTest {

    private fun open(info: ShowWikiDetailFragment.WikiInfo): ShowWikiDetailFragment {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ShowWikiDetailFragment.newInstance(info)
        sheet.show(activity.supportFragmentManager, "wiki")
        ShadowLooper.idleMainLooper()
        return sheet
    }

    @Test
    fun showsTheWikiAndItsReportRowOpensTheReportPicker() {
        val sheet = open(ShowWikiDetailFragment.WikiInfo("INTJ", "The architect", null, ContentType.PROFILE, "p1", null))
        val root = sheet.requireView()
        assertEquals("INTJ", root.findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("The architect", root.findViewById<TextView>(R.id.tvBio)!!.text.toString())
        // The sheet, as tall as the screen, is drawn up to its report row.
        tap(root.findViewById(R.id.tvName)!!, -400f)
        tap(root.findViewById(R.id.tvReport)!!)
        ShadowLooper.idleMainLooper()
        // The picker is added to the same fragment manager as this sheet and is found there by its
        // tag once the looper has run the transaction.
        assertNotNull(sheet.parentFragmentManager.findFragmentByTag("ReportRulesPickerSheet"))
    }

    @Test
    fun withoutASourceTheSourceRowIsHidden() {
        val root = open(ShowWikiDetailFragment.WikiInfo("INTJ", null, null, null, null, null)).requireView()
        // Only the name is given; with no source the whole sourceReport row is GONE, not just left
        // empty.
        assertEquals(View.GONE, root.findViewById<View>(R.id.sourceReport)!!.visibility)
    }
}
