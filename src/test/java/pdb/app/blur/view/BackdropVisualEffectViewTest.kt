/*
 * Saves a frosted-glass view's hierarchy state, writes it through a Parcel and reads it back, then
 * restores it into a new view with the same id and checks that the overlay color survived the
 * round trip.
 */
package pdb.app.blur.view

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The frosted-glass view, restored as after process death: its saved state goes through a Parcel. */
@RunWith(RobolectricTestRunner::class)
class BackdropVisualEffectViewTest {

    @Test
    fun keepsItsOverlayColorThroughAParcelledState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The id matters: hierarchy state is saved and restored keyed by view id, and a view with
        // no id saves nothing.
        val view = BackdropVisualEffectView(activity).apply { id = 7; overlayColor = 0x33FF0000 }
        val saved = SparseArray<Parcelable>().also(view::saveHierarchyState)

        val parcel = Parcel.obtain()
        parcel.writeSparseArray(saved)
        parcel.setDataPosition(0)
        val restored = parcel.readSparseArray<Parcelable>(javaClass.classLoader)
        parcel.recycle()

        val again = BackdropVisualEffectView(activity).apply { id = 7 }
        again.restoreHierarchyState(restored)
        assertEquals(0x33FF0000, again.overlayColor)
    }
}
