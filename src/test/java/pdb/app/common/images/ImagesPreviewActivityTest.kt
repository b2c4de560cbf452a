/*
 * Builds a post's image grid in a host activity from three small PNG files in the cache, taps one
 * thumbnail, and starts the preview from the intent that tap produced. One test checks the pager's
 * page count, position, indicator text and share button. The other jumps to the last page and
 * checks that the first page's view has been taken out of the pager. Both go through
 * previewOpenedAt, which also initialises AppContext and signs in a user.
 */
package pdb.app.common.images

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.R
import pdb.app.tap
import pdb.app.waitFor
import pdb.app.common.UserContext
import pdb.app.profilebase.widgets.PostGridImagesLayout
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.Sizes
import unnamed.AppContext
import unnamed.ContentType

/** The image preview, opened as a post's image grid opens it: it pages through the post's images from the tapped one. */
@RunWith(RobolectricTestRunner::class)
class ImagesPreviewActivityTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Writes a 60 by 40 PNG under the given name and carries its file Uri in the PostImage, so the
     * grid and the preview load from local storage.
     */
    private fun image(name: String): PostImage {
        val file = File(app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return PostImage(40, "", Uri.fromFile(file).toString(), Sizes(null, null), "png", 60, false)
    }

    /** A post's grid of three images; the one at [index], tapped, opens the preview. */
    private fun previewOpenedAt(index: Int): ImagesPreviewActivity {
        AppContext.init(app)
        UserContext.onLogin("u1", false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val grid = PostGridImagesLayout(host)
        host.setContentView(grid)
        grid.setSource(ContentType.POST, "p1", "b1")
        grid.setImages(listOf(image("a.png"), image("b.png"), image("c.png")))
        // The condition never holds, so this only lets one second pass before the tap.
        waitFor(seconds = 1, clock = true) { false }
        // The tapped child is taken by index, on the grid's children following the order of the
        // images set.
        tap(grid.getChildAt(index))
        // The tap only records the intent on the host; the preview is built from that intent by
        // hand.
        val activity = Robolectric.buildActivity(ImagesPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Running the main looper lets the pager create and attach its pages.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun tappingAGridImageOpensThePreviewOnThatImage() {
        val activity = previewOpenedAt(1)

        val pager = activity.findViewById<ViewPager>(R.id.imagePager)!!
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // The indicator is one-based: position 1 of 3 pages reads "2/3".
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tvPagerIndicator)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivShare)!!.visibility)
        val page = (pager.adapter as ImagePreviewAdapter).getBinding(1)!!
        // The page's root is attached directly under the pager, not inside another container.
        assertTrue(page.root.parent === pager)
    }

    @Test
    fun aPageLeftBehindLeavesThePager() {
        val activity = previewOpenedAt(0)
        val pager = activity.findViewById<ViewPager>(R.id.imagePager)!!
        val first = (pager.adapter as ImagePreviewAdapter).getBinding(0)!!

        // On the last image only it and its neighbour are kept; the first page's view goes.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()

        // With ViewPager's default of one page kept on each side, page 2 keeps only page 1, so two
        // children remain and page 0's root is detached.
        assertEquals(2, pager.childCount)
        assertTrue(first.root.parent == null)
    }
}
