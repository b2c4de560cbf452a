/*
 * Binds FootersView, LearningView and QuizzessView twice in a row, each inside a plain
 * AppCompatActivity. It then checks that only the second bind's content remains. AppContext is
 * initialised before each view is built. Every test binds a larger set first and a smaller one
 * second, so any rows left from the first bind would show up as extra texts or extra children.
 */
package pdb.app.personality.widgets

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.repo.typology.BannerFooter
import pdb.app.repo.typology.Learning
import pdb.app.repo.typology.LearningData
import pdb.app.repo.typology.LearningResult
import pdb.app.repo.typology.QuizzeBanner
import pdb.app.repo.typology.QuizzeResult
import pdb.app.repo.typology.QuizzesData
import pdb.app.viewTexts
import unnamed.AppContext

/** The footer banners, two to a row, and the learning and quiz sections: new data replaces the rows of the data before. */
@RunWith(RobolectricTestRunner::class)
class FootersViewTest {

    /**
     * Builds n banners titled "Footer 0" to "Footer n-1"; only those titles are checked.
     */
    private fun footers(n: Int) = List(n) { BannerFooter(null, "Footer $it", "image", null) }

    @Test
    fun aShorterListLeavesNoRowsOfTheLongerOne() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = FootersView(activity)
        activity.setContentView(view)

        view.bindFooters(footers(5))
        // At two to a row, five footers take three rows and two footers take one, so two rows from
        // the first bind must be removed.
        view.bindFooters(footers(2))
        assertEquals(listOf("Footer 0", "Footer 1"), viewTexts(view))
    }

    @Test
    fun fewerLearningGroupsLeaveNoRowsOfTheEarlierOnes() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val view = LearningView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // group(n) holds n entries and carries n in its title, so group(3) and group(1) differ in
        // both size and name.
        fun group(n: Int) = LearningResult(List(n) { Learning("$it", null, null, "Wiki $it") }, "Group $n", null)
        view.bind(LearningData(listOf(group(3), group(1)), "Learn"))
        // The first bind held groups of three entries and one entry; after this bind only one
        // group with one entry may remain.
        view.bind(LearningData(listOf(group(1)), "Learn"))
        // The title, one header, one row.
        assertEquals(3, view.childCount)
    }

    @Test
    fun fewerQuizResultsLeaveNoBannersOfTheEarlierOnes() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val view = QuizzessView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        fun result(n: Int) = QuizzeResult(List(n) { QuizzeBanner("", "$it", null, "", "Quiz $it") }, "Results $n", null, "discovery")
        view.bindData(QuizzesData(listOf(result(2), result(1)), "Quizzes"))
        // The first bind held results of two banners and one banner; after this bind only one
        // result with one banner may remain.
        view.bindData(QuizzesData(listOf(result(1)), "Quizzes"))
        // The title, one header, one banner.
        assertEquals(3, view.childCount)
    }
}
