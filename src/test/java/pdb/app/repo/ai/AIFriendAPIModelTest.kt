/*
 * Checks AIFriendAPIModel.setFollowState for a switch the test server does not accept: onFinish
 * reports the state to show and onSuccess is never called.
 */
package pdb.app.repo.ai

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.waitFor
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class AIFriendAPIModelTest {

    @Test
    fun aSwitchTheServerRefusesFallsBackToItsOldState() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()

        var accepted: Boolean? = null
        var shown: Boolean? = null
        AIFriendAPIModel().setFollowState("u1", true, onSuccess = { accepted = it }, onFinish = { shown = it })
        // Polls until onFinish has reported the state to show.
        waitFor { shown != null }

        // The server stand-in keeps no AI replies: the switch shows off again and nothing is saved.
        assertEquals(false, shown)
        // accepted stays null because onSuccess never ran.
        assertNull(accepted)
    }
}
