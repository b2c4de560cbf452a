package pdb.app.repo.analysis

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.TestAccounts
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.AppContext

/** The analyses of a profile as the server's list hands them out. */
@RunWith(RobolectricTestRunner::class)
class ProfileAnalysisTest {
    private val logged = ArrayList<String>()

    // An analysis read from the list is an analysis cell (2), as one built in the app is.
    @Test
    fun anAnalysisFromTheListIsAnAnalysisCell() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        TestAccounts.signIn("analysis.cell.${System.nanoTime()}@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(AnalysisApi::class.java)

        val listed = runBlocking {
            val id = api.createAnalysis("p-sherlock", AnalysisCommentReqBody("Deduces ${System.nanoTime()}")).data!!.analysis.id
            api.getProfileAnalysisList("p-sherlock", "new").data.results.single { it.id == id }
        }

        assertEquals(2, listed.viewType())
    }
}
