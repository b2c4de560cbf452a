package pdb.app.repo.ai

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.TestAccounts
import unnamed.AIFriendApi
import unnamed.ApiClientProvider
import unnamed.AppContext

/** An AI friend as the server hands it out, shown in the user lists. */
@RunWith(RobolectricTestRunner::class)
class AIFriendBeanTest {
    private val logged = ArrayList<String>()

    // Sherlock Holmes is typed INTP: a friend made from him shows that type in its row.
    @Test
    fun aFriendShowsItsProfilesPersonalities() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        TestAccounts.signIn("ai.personalities.${System.nanoTime()}@pdb.test", logged)

        val friend = runBlocking {
            ApiClientProvider.retrofit().create(AIFriendApi::class.java)
                .createAIFriend(CreateAIFriendBody(name = "Watson", relatedProfileID = "p-sherlock")).data!!.communityAIFriend
        }

        assertEquals("INTP", friend.personalities())
    }
}
