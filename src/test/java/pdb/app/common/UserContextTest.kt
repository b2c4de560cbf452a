/*
 * Checks the session that UserContext keeps against its backing store: login and logout state,
 * token expiry with and without a refresh token, and the badge tree's counts in plain and dot
 * mode. Each test signs in a different user id first.
 */
package pdb.app.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.BadgeNode
import unnamed.MmkvStore

@RunWith(RobolectricTestRunner::class)
class UserContextTest {

    @Before
    fun setUp() {
        // As App.onCreate does first.
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun signInIsKeptInTheAppStoreUntilLogout() {
        UserContext.onLogin("u1", false)

        assertTrue(UserContext.isLogin())
        assertEquals("u1", UserContext.currentUserId())
        // LauncherActivity reads the signed-in user from the app's store.
        assertEquals("u1", MmkvStore.INSTANCE.getStore().getString("user_id", null))

        // Marking the user logged out ends isLogin, but canLoginDirectly stays true; only logout()
        // clears that and leaves the current user id empty.
        UserContext.setLoggedOut(true)
        assertFalse(UserContext.isLogin())
        assertTrue(UserContext.canLoginDirectly())

        UserContext.logout()
        assertFalse(UserContext.canLoginDirectly())
        assertEquals("", UserContext.currentUserId())
    }

    @Test
    fun anExpiredTokenEndsTheLoginOnlyWithoutARefreshToken() {
        UserContext.onLogin("u2", false)
        // One second in the past, so the access token saved with it has already expired.
        val past = System.currentTimeMillis() - 1000

        // With a refresh token present, an expired access token does not count as an ended login;
        // dropping the refresh token makes it one.
        UserContext.saveTokens("access", "refresh", past)
        assertFalse(UserContext.isLoginExpired())

        UserContext.saveTokens("access", null, past)
        assertTrue(UserContext.isLoginExpired())
    }

    @Test
    fun aBadgeCountsTheBadgesUnderItAndADotModeOneOnce() {
        UserContext.onLogin("u3", false)
        val badges = UserContext.current().badges()
        // The session's tree holds the requests' counts under "Friends".
        badges.addNode(null, BadgeNode("Chats", 2))

        // Sum trace: "Chats" holds 2 and "Friends" gets 3 through its "received" node, so
        // badgeSumOf over both gives 2 + 3 = 5.
        badges.updateNode("received", 3)
        // The home screen's chats tab shows this sum.
        assertEquals(5, badges.badgeSumOf("Chats", "Friends"))

        // In dot mode the node counts once whatever its number, so "Friends" reports 1 instead of
        // 3.
        badges.updateNode("received", 3, dotMode = true)
        assertEquals(1, badges.badgeOf("Friends"))
    }
}
