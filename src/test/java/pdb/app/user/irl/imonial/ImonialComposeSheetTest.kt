package pdb.app.user.irl.imonial

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.MmkvStore
import java.time.Duration

/** The testimonial card the user page shows: No closes it and remembers when, without marking it done. */
@RunWith(RobolectricTestRunner::class)
class ImonialComposeSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun button(root: ViewRootForTest?, text: String): SemanticsNode? =
        root?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }

    @Test
    fun noClosesTheCardAndRemembersWhen() {
        MmkvStore.INSTANCE.putLong("testimonialCloseTime", 0L)
        MmkvStore.INSTANCE.putBoolean("testimonialDone", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ImonialComposeSheet()
        sheet.show(activity.supportFragmentManager, "ImonialComposeSheet")
        waitFor { sheet.dialog != null }
        val root = composeRoot(sheet.dialog!!.window!!.decorView)
        val no = app.getString(R.string.no)
        waitFor { button(root, no) != null }

        button(root, no)!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { !sheet.isAdded }
        assertTrue(MmkvStore.INSTANCE.getLong("testimonialCloseTime") > 0L)
        assertFalse(MmkvStore.INSTANCE.getBoolean("testimonialDone"))
    }
}
