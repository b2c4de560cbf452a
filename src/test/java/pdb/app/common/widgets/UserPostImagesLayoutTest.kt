/*
 * Feeds UserPostImagesLayout three images, then one, then none. After each call it checks the
 * layout's child count, the views handed back through the callback, and its visibility. The images
 * are parsed from JSON with the app's Gson, the same parser the app uses for server data.
 */
package pdb.app.common.widgets

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.repo.post.PostImage
import unnamed.AppContext
import unnamed.GsonProvider

/** A user's post thumbnails: one view an image, the views left over handed back to the caller's pool. */
@RunWith(RobolectricTestRunner::class)
class UserPostImagesLayoutTest {

    /**
     * Each image gets its own file URL from its index, e.g. post-0.png, post-1.png and post-2.png
     * for n = 3.
     */
    private fun images(n: Int): List<PostImage> = List(n) {
        GsonProvider.gson.fromJson(
            """{"height":100,"width":100,"picURL":"file:///post-$it.png","metadata":"","type":"image","isGiphy":false,"sizes":{}}""",
            PostImage::class.java,
        )
    }

    @Test
    fun thumbnailsFollowTheImagesAndLeftoversGoBackToThePool() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layout = UserPostImagesLayout(activity)
        activity.setContentView(layout)
        val released = ArrayList<View>()

        // Views handed to the previewImageClick callback are collected in released.
        layout.setImages(images(3), previewImage = { null }, previewImageClick = { released += it })
        assertTrue(layout.isVisible)
        assertEquals(3, layout.childCount)

        // Going from three images to one leaves two views over, and both are handed to the
        // callback.
        layout.setImages(images(1), previewImage = { null }, previewImageClick = { released += it })
        assertEquals(1, layout.childCount)
        assertEquals(2, released.size)

        // An empty list removes every child and hides the layout.
        layout.setImages(emptyList())
        assertEquals(0, layout.childCount)
        assertFalse(layout.isVisible)
    }
}
