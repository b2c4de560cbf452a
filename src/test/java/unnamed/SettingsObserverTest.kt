/*
 * Checks that SettingsObserver reports a content change on the thread of the Handler it is given.
 * A started HandlerThread supplies the looper, a change to the brightness setting is notified
 * through the application's ContentResolver, and a latch waits for the callback, which records the
 * thread it ran on.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsObserverTest {

    @Test
    fun aChangeIsToldOnTheHandlersThread() {
        // Started before its looper is read, as the looper exists only once the thread runs.
        val thread = HandlerThread("settings").apply { start() }
        try {
            val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
            val told = CountDownLatch(1)
            var toldOn: Thread? = null
            val observer = SettingsObserver({ toldOn = Thread.currentThread(); told.countDown() }, Handler(thread.looper))
            val uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
            resolver.registerContentObserver(uri, false, observer)

            resolver.notifyChange(uri, null)
            assertTrue(told.await(5, TimeUnit.SECONDS))
            // The latch's countDown and await order the callback's write of toldOn before this
            // read.
            assertSame(thread, toldOn)
            resolver.unregisterContentObserver(observer)
        } finally {
            // Runs in finally so the thread ends even when an assert throws.
            thread.quitSafely()
        }
    }
}
