/*
 * Creates a collection named "Detectives" on the test server for a new account, adds one profile
 * item by id, and opens it through Router.toCollection. openCollectionOf takes the intent
 * Robolectric recorded and checks that it targets CollectionDetailActivity. It builds the activity
 * from that intent and waits until the expected text appears anywhere in its view tree. One test
 * checks the folder name and the saved profile's name. The other uses an item whose profile is
 * gone and expects the deleted-item wording.
 */
package pdb.app.collections

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import pdb.app.repo.collections.CollectionItemBody
import pdb.app.repo.collections.CreateCollectionBody
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.CollectionApi
import pdb.app.wording.R as WordingR

/** A collection, opened as Router.toCollection opens it, shows its name and the items saved in it. */
@RunWith(RobolectricTestRunner::class)
class CollectionDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** Opens, as Router.toCollection does, a new collection "Detectives" holding the profile [itemId]. */
    private fun openCollectionOf(itemId: String, shown: String): Pair<CollectionDetailActivity, View> {
        // A new account per call, so each test works on its own collection.
        signIn("collector.${System.nanoTime()}@pdb.test")
        val id = runBlocking {
            val api = ApiClientProvider.retrofit().create(CollectionApi::class.java)
            val id = api.createCollection(CreateCollectionBody("Detectives", "Who solves it")).data!!.collection.id()
            // The item is saved with the type "profile".
            api.addCollectionItem(id, CollectionItemBody(itemId, "profile"))
            id
        }
        Router.toCollection(null, null, id)
        // Router.toCollection only starts an intent; Robolectric records it, and the activity is
        // built from it below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CollectionDetailActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CollectionDetailActivity::class.java, intent).setup().get()
        // The recycler's root view is searched, so texts from the whole screen count, the header
        // included.
        val root = activity.findViewById<View>(R.id.rvCollectionItems)!!.rootView
        // waitFor's result is not asserted; the tests' own assertions print viewTexts when the
        // text never shows.
        waitFor { shown in viewTexts(root) }
        return activity to root
    }

    @Test
    fun showsTheCollectionsNameAndItsSavedProfile() {
        val (activity, root) = openCollectionOf("p-sherlock", "Sherlock Holmes")
        assertEquals("Detectives", activity.findViewById<TextView>(R.id.tvFolderName)!!.text.toString())
        assertTrue(viewTexts(root).toString(), "Sherlock Holmes" in viewTexts(root))
    }

    @Test
    fun anItemWhoseProfileIsGoneShowsAsDeleted() {
        // The expected text is built from the same resources, with the profile word lowercased, so
        // it matches whatever wording the strings hold.
        val deleted = app.getString(WordingR.string.this_x_has_been_deleted, app.getString(WordingR.string.common_Profile).lowercase())
        val (_, root) = openCollectionOf("p-gone", deleted)
        assertTrue(viewTexts(root).toString(), deleted in viewTexts(root))
    }
}
