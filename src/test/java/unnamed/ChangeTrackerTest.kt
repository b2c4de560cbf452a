package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A tracker of playback changes: any recorded change marks it dirty, and it stays dirty. */
class ChangeTrackerTest {

    @Test
    fun recordingSeveralChangesMarksTheTrackerDirty() {
        val tracker = ChangeTracker(TrackedState())
        tracker.recordChanges(2)
        assertTrue(ChangeTracker.isDirty(tracker))

        tracker.recordChanges(3)
        assertTrue(ChangeTracker.isDirty(tracker))
        assertEquals(5, tracker.changeCount)
    }
}
