/*
 * Calls HomeUserProfileViewModel.buildStoryCards directly on feeds parsed from JSON and checks
 * each card's id, isBlur, verifyText and isFirst. irlQuota is static state on
 * HomeUserProfileViewModel, set before each call here and restored in tearDown.
 */
package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.network.IRLPlaceHolder
import pdb.app.network.IRLPlaceHolders
import pdb.app.repo.irl.IRLFeed
import unnamed.AppContext
import unnamed.GsonProvider
import unnamed.StoryCard

/** The story cards of another user's profile: blurred once the IRL quota is spent, the not-verified notice on the first only. */
@RunWith(RobolectricTestRunner::class)
class HomeUserProfileViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        signIn("viewer${System.nanoTime()}@example.com")
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @After
    fun tearDown() {
        // Restores -1 after every test, so a quota set here does not carry into later tests.
        HomeUserProfileViewModel.irlQuota = -1
    }

    /**
     * One entry per id, each with only an id: feed("s1", "s2") parses
     * {"irls":[{"id":"s1"},{"id":"s2"}]}.
     */
    private fun feed(vararg ids: String): IRLFeed =
        GsonProvider.gson.fromJson("""{"irls":[${ids.joinToString(",") { "{\"id\":\"$it\"}" }}]}""", IRLFeed::class.java)

    /**
     * Its last argument, "Verify to show", is the verifyText expected on the first card below.
     */
    private val unverified = IRLPlaceHolders(emptyList(), IRLPlaceHolder("*", "Add", "Add", false), false, "Verify to show")

    @Test
    fun anotherUsersStoriesAreBlurredWhenTheQuotaIsSpentAndOnlyTheFirstIsMarkedUnverified() {
        // With the quota at 0, both cards come back blurred and only the first carries the verify
        // text.
        HomeUserProfileViewModel.irlQuota = 0
        val cards = HomeUserProfileViewModel().buildStoryCards(feed("s1", "s2"), true, unverified).map { it as StoryCard }
        assertEquals(listOf("s1", "s2"), cards.map { it.id })
        assertEquals(listOf(true, true), cards.map { it.isBlur })
        assertEquals(listOf("Verify to show", null), cards.map { it.verifyText })
        assertEquals(listOf(true, false), cards.map { it.isFirst })

        // With quota 2, false as the second argument and no placeholders, the single card is not
        // blurred.
        HomeUserProfileViewModel.irlQuota = 2
        assertEquals(listOf(false), HomeUserProfileViewModel().buildStoryCards(feed("s3"), false, null).map { (it as StoryCard).isBlur })
    }
}
