/*
 * Tests the helper on a bare view in native graphics mode. One test draws two frames through an
 * effect that does nothing and checks that the second frame keeps nothing of the first. The other
 * saves the helper's scale through a Parcel and restores it into a new helper.
 */
package pdb.app.blur.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.VisualEffect

/** The helper that draws a view's children through a visual effect. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChildrenVisualEffectHelperTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aFrameShowsNothingOfTheFrameBefore() {
        // The view is laid out at 8×8, the same size as the screen bitmap below.
        val helper = ChildrenVisualEffectHelper(View(app).apply { layout(0, 0, 8, 8) })
        // An effect whose process and recycle do nothing, so the checked pixels come from the
        // children's drawing alone.
        helper.setVisualEffect(object : VisualEffect {
            override fun process(input: Bitmap, output: Bitmap) = Unit
            override fun recycle() = Unit
        })
        val screen = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        helper.draw(Canvas(screen)) { drawColor(Color.RED) }
        assertEquals(Color.RED, screen.getPixel(4, 4))

        // The children draw nothing in the next frame.
        screen.eraseColor(Color.TRANSPARENT)
        // The centre pixel at (4, 4) must be transparent again; a red left over from the first
        // frame would fail it.
        helper.draw(Canvas(screen)) { }
        assertEquals(Color.TRANSPARENT, screen.getPixel(4, 4))
    }

    @Test
    fun keepsItsScaleThroughAParcelledState() {
        val helper = ChildrenVisualEffectHelper(View(app)).apply { setScale(3f) }
        val parcel = Parcel.obtain()
        // The lambda given to saveState supplies null as the parent state, and the one given to
        // restoreState ignores it, so only the helper's own state is checked.
        parcel.writeParcelable(helper.saveState { null }, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<Parcelable>(javaClass.classLoader)
        parcel.recycle()

        val again = ChildrenVisualEffectHelper(View(app))
        again.restoreState(restored) { }
        assertEquals(3f, again.getScale())
    }
}
