package pdb.app.common.collections

import android.app.Application
import android.view.View
import android.widget.EditText
import android.os.Looper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.collections.CollectionDetailActivity
import pdb.app.common.R
import pdb.app.shownTexts
import pdb.app.tap
import pdb.app.waitFor
import pdb.app.user.profile.ProfileDetailActivity
import pdb.app.user.profile.ProfileDetailFragment
import unnamed.AppContext
import java.time.Duration
import pdb.app.base.R as BaseR
import pdb.app.collections.R as CollectionsR
import pdb.app.profilebase.R as ProfileBaseR

/**
 * By touch, from two profiles' pages, each saved by its top bar's save and then offered the folder picker by
 * a second tap: a collection made in the create sheet (a blank name refused) shows in the picker, both
 * profiles are saved into it there, and the collection's page lists them.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionSheetsTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Test
    fun twoProfilesSavedToANewCollectionShowOnItsPage() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("collector-${System.nanoTime()}@pdb.test", logged)

        /** Profile [id]'s page, as Router.toProfile opens it: its top bar's save, tapped, saves the profile; tapped again, it opens the folder picker. */
        fun picker(id: String): PickCollectionFolderSheet {
            Router.toProfile(id)
            val page = Robolectric.buildActivity(ProfileDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val profile = { page.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single().profileViewModel.profile.value.value?.profile }
            assertTrue(waitFor { profile() != null })
            tap(page.findViewById(BaseR.id.common_save)!!)
            assertTrue(waitFor { profile()?.isSavedByMe() == true })
            // Past the button's guard against a double tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            tap(page.findViewById(BaseR.id.common_save)!!)
            assertTrue(waitFor { page.supportFragmentManager.fragments.any { it is PickCollectionFolderSheet && it.view != null } })
            return page.supportFragmentManager.fragments.filterIsInstance<PickCollectionFolderSheet>().single()
        }
        fun PickCollectionFolderSheet.rows() = view?.findViewById<RecyclerView>(R.id.rvFolders)
        fun PickCollectionFolderSheet.row(name: String?): View? = rows()?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                if (name == null) it.id == R.id.layoutCreateCollection && it.isShown else it.findViewById<android.widget.TextView>(R.id.tvName)?.text == name
            }
        }

        val first = picker("p-sherlock")
        assertTrue(waitFor { first.row(null) != null })
        tap(first.row(null)!!)
        val fm = first.parentFragmentManager
        val create = { fm.findFragmentByTag("CreateCollectionSheet") as CreateCollectionSheet? }
        assertTrue(waitFor { create()?.view != null })
        val name = create()!!.requireView().findViewById<EditText>(R.id.etName)!!
        val confirm = create()!!.requireView().findViewById<View>(R.id.tvConfirm)!!
        name.setText("   ")
        tap(confirm)
        assertFalse("a blank name is refused", waitFor(2) { create() == null })
        name.setText("Night owls")
        tap(confirm)
        assertTrue(waitFor { create() == null })

        // The new folder shows in the picker, after the default one; a tap saves the profile into it.
        assertTrue(waitFor { first.row("Night owls") != null })
        val folderId = (first.rows()!!.adapter as ConcatAdapter).adapters.filterIsInstance<PickFolderAdapter>().single()
            .getItemsCopy().single { it.name == "Night owls" }.id
        tap(first.row("Night owls")!!)
        assertTrue(waitFor { first.dialog?.isShowing != true })
        val second = picker("p-neo")
        assertTrue(waitFor { second.row("Night owls") != null })
        tap(second.row("Night owls")!!)
        assertTrue(waitFor { second.dialog?.isShowing != true })

        // The collection's page, as Router.toCollection opens it, lists both.
        Router.toCollection(null, null, folderId)
        val page = Robolectric.buildActivity(CollectionDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val items = page.findViewById<RecyclerView>(CollectionsR.id.rvCollectionItems)!!
        val titles = { shownTexts(items, ProfileBaseR.id.tvTitle).toSet() }
        assertTrue(titles().toString(), waitFor { titles() == setOf("Sherlock Holmes", "Neo") })
        assertEquals("Night owls", page.findViewById<android.widget.TextView>(CollectionsR.id.tvFolderName)!!.text.toString())
    }
}
