package unnamed

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

/** A sink that keeps its first bytes up to a limit. */
class LimitedSinkTest {

    @Test
    fun bytesPastTheLimitAreTakenFromTheSourceAndDropped() {
        val limited = Buffer()
        val sink = LimitedSink(limited, 3)
        val source = Buffer().writeUtf8("abcde")

        sink.write(source, 5)
        assertEquals("abc", limited.readUtf8())
        assertEquals(0L, source.size)

        // Once the limit is reached, later writes are taken and dropped too.
        source.writeUtf8("fg")
        sink.write(source, 2)
        assertEquals(0L, limited.size)
        assertEquals(0L, source.size)
    }
}
