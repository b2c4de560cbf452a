package pdb.app.common.collections

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.TestAccounts
import pdb.app.tap
import pdb.app.waitFor
import pdb.app.common.R
import unnamed.AppContext
import unnamed.ContentType

/**
 * A collection made in the create sheet shows up, after the default folder, in the folder picker's
 * list; picking it there saves the item into it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionSheetsTest {

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private val logged = ArrayList<String>()

    @Test
    fun aCreatedCollectionIsListedAmongThePickableFolders() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        val me = TestAccounts.signIn("collector@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val picker = PickCollectionFolderViewModel()

        val sheet = CreateCollectionSheet.show(fm, null)
        idleUntil("the sheet") { sheet.view != null }
        val confirm = sheet.requireView().findViewById<View>(R.id.tvConfirm)!!
        waitFor(seconds = 1, clock = true) { false }
        // No name yet: done does nothing.
        tap(confirm)
        assertFalse(confirm.isEnabled)
        assertTrue(fm.findFragmentByTag("CreateCollectionSheet") != null)
        val name = sheet.requireView().findViewById<EditText>(R.id.etName)!!
        tap(name)
        name.setText("  Night owls ")
        assertTrue(confirm.isEnabled)
        tap(confirm)
        idleUntil("the sheet to close") { fm.findFragmentByTag("CreateCollectionSheet") == null }
        idleUntil("the created event") { picker.state.value.value?.map { it.name } == listOf("Night owls") }

        picker.reset()
        runBlocking { picker.fetchCollections(me, ContentType.PROFILE.text, "profile-1").toList() }
        val folders = picker.state.value.value!!
        assertEquals(listOf(ContentType.PROFILE.text, folders[1].id), folders.map { it.id })
        assertEquals("Night owls", folders[1].name)
        assertFalse(folders[1].isSaved)

        val pick = PickCollectionFolderSheet.show(fm, PickCollectionArgs(me, ContentType.PROFILE.text, "profile-1"))
        val rows = { pick.view?.findViewById<RecyclerView>(R.id.rvFolders)?.adapter as ConcatAdapter? }
        idleUntil("the folders") { rows()?.adapters?.filterIsInstance<PickFolderAdapter>()?.single()?.itemCount == 2 }
        val list = pick.requireView().findViewById<RecyclerView>(R.id.rvFolders)!!
        assertTrue(waitFor(clock = true) { list.childCount >= 2 })
        waitFor(seconds = 1, clock = true) { false }
        // The second folder's row, the created collection.
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Night owls" })
        idleUntil("the save to reach the server") {
            picker.reset()
            runBlocking { picker.fetchCollections(me, ContentType.PROFILE.text, "profile-1").toList() }
            picker.state.value.value!![1].isSaved
        }
    }
}
