package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.network.CMSError
import pdb.app.network.bean.Error
import pdb.app.waitFor

/** A server error answer: mapped through the CMS wordings, shown, and thrown where asked. */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlingTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The app loads the server's wordings at its start: once they are in, the test starts from none.
        assertTrue(waitFor { CmsRepository.wordings.isNotEmpty() })
        CmsRepository.wordings.clear()
    }

    @After
    fun tearDown() = CmsRepository.wordings.clear()

    @Test
    fun serverErrorsAreMappedByTheirWordingAndHandled() {
        // Before any wording is loaded the server's own message is shown.
        assertEquals("raw", CmsRepository.mapError(Error("E1", null, "raw")).message)

        CmsRepository.wordings["E1"] = CMSError("Try later", "E1", "waring", "toast", "Too many requests", "")
        val info = CmsRepository.mapError(Error("E1", null, "raw"))
        assertEquals("Too many requests", info.message)
        assertEquals("Try later", info.desc)
        assertEquals(pdb.app.base.R.drawable.ic_warning, info.icon)
        // A code of -1 keeps the raw message; a code with no wording has none.
        assertEquals("raw", CmsRepository.mapError(Error("-100", null, "raw")).message)
        assertNull(CmsRepository.mapError(Error("E2", null, "raw")).message)

        assertFalse(ErrorHandling.handleApiError(Error("", null, "")))
        assertTrue(ErrorHandling.handleApiError(Error("E1", null, "raw")))
        try {
            ErrorHandling.throwIfHandled(Error("E2", null, "no quota"))
            fail("an error answer is thrown")
        } catch (e: ApiException) {
            assertEquals("no quota", e.message)
            assertEquals("E2", e.error.code)
        }
        assertFalse(ErrorHandling.throwIfHandled(Error("", null, null)))
    }
}
