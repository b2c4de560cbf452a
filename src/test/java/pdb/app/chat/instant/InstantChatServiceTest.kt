/*
 * Drives the InstantChatService singleton directly, with no server; setUp resets it so each test
 * starts from the same state. The first test starts the service, begins a waiting chat and turns
 * instant chat off. It checks that the chat ends and the service reads muted, and that a refresh
 * reads back disabled until setEnabled(true). The second test steps through pause: a forced pause
 * from NONE stays NONE, and a matched chat pauses only when forced. resetInstantChat(true) then
 * leaves EXIT and clears waitingData.
 */
package pdb.app.chat.instant

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.im.api.StartInstantChatData
import unnamed.AppContext

/** Instant chat: the user's on/off setting, and a chat waiting, matched, paused and left. */
@RunWith(RobolectricTestRunner::class)
class InstantChatServiceTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        InstantChatService.reset(false)
    }

    @Test
    fun turningOffIsKeptAndEndsAWaitingChat() {
        InstantChatService.start()
        // Draining the main looper runs the work start() posted before its state values are read;
        // the same holds after turnOff, refresh and setEnabled.
        ShadowLooper.idleMainLooper()
        assertEquals(true, InstantChatService.enabledState.value)
        assertEquals(false, InstantChatService.mutedState().value)

        // The third argument false yields WAITING here; true yields MATCHED in the second test.
        InstantChatService.startInstantChat(StartInstantChatData("c1", "t", false, null))
        assertEquals(InstantChatService.State.WAITING, InstantChatService.state.value)
        InstantChatService.turnOff()
        ShadowLooper.idleMainLooper()
        assertEquals(InstantChatService.State.NONE, InstantChatService.state.value)
        assertEquals(true, InstantChatService.mutedState().value)

        // After refresh, enabledState reads false, so the off setting from turnOff is what comes
        // back.
        InstantChatService.refresh()
        ShadowLooper.idleMainLooper()
        assertEquals(false, InstantChatService.enabledState.value)
        InstantChatService.setEnabled(true)
        ShadowLooper.idleMainLooper()
        assertEquals(true, InstantChatService.enabledState.value)
    }

    @Test
    fun onlyAWaitingChatPausesUnlessForced() {
        // Forced, pause from NONE still leaves NONE.
        InstantChatService.pause(force = true)
        assertEquals(InstantChatService.State.NONE, InstantChatService.state.value)

        InstantChatService.startInstantChat(StartInstantChatData("c2", "t", true, null))
        assertEquals(InstantChatService.State.MATCHED, InstantChatService.state.value)
        // An unforced pause leaves a matched chat as it is.
        InstantChatService.pause()
        assertEquals(InstantChatService.State.MATCHED, InstantChatService.state.value)
        InstantChatService.pause(force = true)
        assertEquals(InstantChatService.State.PAUSED, InstantChatService.state.value)

        InstantChatService.resetInstantChat(true)
        assertEquals(InstantChatService.State.EXIT, InstantChatService.state.value)
        assertEquals(null, InstantChatService.waitingData)
    }
}
