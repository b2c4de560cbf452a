/*
 * Runs the crop screen end to end under Robolectric. A 200 by 100 PNG is written to the cache, and
 * the activity is started with extras naming that source, the output file and a circle flag. The
 * test then taps confirm and reads back the result code, the returned Uri and the decoded output
 * image.
 */
package pdb.app.common

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.tap
import unnamed.AppContext
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageCropActivityTest {

    @Test
    fun cropsTheImageToASquareAndHandsItBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // AppContext is initialised before the activity is built, as every test in these files
        // does first.
        AppContext.init(app)
        val source = File(app.cacheDir, "photo.png")
        // The source is twice as wide as it is tall, so a square cut from it is at most 100 pixels
        // on a side, which is the size asserted below.
        source.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val saved = File(app.cacheDir, "cropped.jpg")
        val intent = Intent(app, ImageCropActivity::class.java)
            .putExtra("sourceUri", Uri.fromFile(source))
            .putExtra("savedUri", Uri.fromFile(saved))
            .putExtra("isCircle", true)

        // setup() takes the activity through create, start and resume, so its views exist before
        // the tap.
        val activity = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
        tap(activity.findViewById<View>(R.id.tvConfirm)!!)

        // The shadow exposes the result code and intent that the activity set before finishing.
        val result = shadowOf(activity)
        assertEquals(ImageCropActivity.RESULT_OK_CROP, result.resultCode)
        assertEquals(Uri.fromFile(saved), result.resultIntent.getParcelableExtra<Uri>(ImageCropActivity.RESULT_URI))
        val cropped = BitmapFactory.decodeFile(saved.path)
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
    }
}
