/*
 * Tests that NetworkFailureException, built with no message or cause, keeps the reason and
 * sub-error code it was given.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkFailureExceptionTest {

    @Test
    fun aFailureWithoutMessageOrCauseKeepsItsCodeAndType() {
        // A request with a fresh id for one URI; its last argument is 0.
        val request = RequestInfo(RequestInfo.nextId(), DataSpec(Uri.parse("https://example.com/a.mp3")), 0)
        val failure = NetworkFailureException(
            request, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT, HttpDataSourceException.TYPE_READ)
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT, failure.reason)
        assertEquals(HttpDataSourceException.TYPE_READ, failure.subErrorCode)
    }
}
