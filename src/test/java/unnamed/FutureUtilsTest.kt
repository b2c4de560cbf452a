/*
 * Tests FutureUtils.withTimeout on a future that never completes. The wrapper must fail with an
 * ExecutionException caused by a TimeoutException once the 100 ms timeout passes on the given
 * scheduler.
 */
package unnamed

import com.google.common.util.concurrent.SettableFuture
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** A pending future bounded in time. */
class FutureUtilsTest {

    @Test
    fun aPendingFutureFailsOnceTheGivenTimeoutPasses() {
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        try {
            val timed = FutureUtils.withTimeout(SettableFuture.create<String>(), 100, TimeUnit.MILLISECONDS, scheduler)
            try {
                // Waits up to 5 s, well past the 100 ms timeout, so a timeout of get itself would
                // escape the catch and fail the test.
                timed.get(5, TimeUnit.SECONDS)
                fail("a future that never completes fails at its timeout")
            } catch (e: ExecutionException) {
                assertTrue(e.cause is TimeoutException)
            }
        } finally {
            // Stops the scheduler's thread even when an assertion fails.
            scheduler.shutdownNow()
        }
    }
}
