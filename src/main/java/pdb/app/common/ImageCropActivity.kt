/*
 * Shows the image from the sourceUri extra in a uCrop view so the user can frame it at a given
 * aspect ratio, optionally with a circular mask, and saves the crop as JPEG to the savedUri extra.
 * Confirm starts the crop. Its callback leads to onCropSucceeded or onCropFailed, which subclasses
 * may override; both set a result and finish. Success returns RESULT_OK_CROP with the Uri under
 * RESULT_URI, failure returns RESULT_ERROR_CROP with the Throwable under RESULT_ERROR, and cancel
 * finishes with no result set.
 */
package pdb.app.common

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.yalantis.ucrop.callback.BitmapCropCallback
import pdb.app.base.ui.BaseActivity
import pdb.app.common.databinding.ActivityImageCropBinding
import unnamed.Logger
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.logError
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha

open class ImageCropActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityImageCropBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvConfirm.setText(getString(pdb.app.wording.R.string.common_confirm))
        val isCircle = intent.getBooleanExtra("isCircle", false)
        val screenUri: Uri? = intent.getParcelableExtra("sourceUri")
        // With no source there is nothing to crop, so the screen closes at once with no result
        // set.
        if (screenUri == null) {
            Logger.w("Crop", "unable to crop a empty content")
            finish()
            return
        }
        val destUri = intent.getParcelableExtra<Uri>("savedUri")
        // The overlay and the image view use this ratio, defaulting to 1 for a square.
        val aspectRatio = intent.getFloatExtra("aspectRatio", 1f)
        binding.cropView.cropImageView.setImageURI(screenUri)
        binding.cropView.overlayView.run {
            setShowCropFrame(false)
            // The circle only shapes the dimmed overlay; the saved file is still the rectangular
            // crop at the target ratio.
            setCircleDimmedLayer(isCircle)
            setTargetAspectRatio(aspectRatio)
            setCropFrameColor(getColorCompat(this@ImageCropActivity, pdb.app.base.R.color.solid_white_85))
            setShowCropGrid(false)
            setCropFrameStroke(dpToPxRounded(1, this@ImageCropActivity), getColorCompat(this@ImageCropActivity, pdb.app.base.R.color.solid_white_85))
        }
        // The overlay and the image view get the same ratio so the frame and the image bounds
        // match. The ratio is width over height, so 0.75 gives a 3:4 portrait frame.
        binding.cropView.cropImageView.setTargetAspectRatio(aspectRatio)
        // destUri is where cropAndSaveImage later writes the cropped file.
        binding.cropView.cropImageView.setImageUri(screenUri, destUri)
        binding.tvConfirm.roundCornersDp(4)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setEnabledWithAlpha(true)
    }

    private fun cropImage() {
        binding.tvConfirm.setLoading(true)
        // Saved as JPEG at quality 85. On success the button stays in its loading state while the
        // activity finishes.
        binding.cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 85, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                onCropSucceeded(resultUri)
            }

            override fun onCropFailure(t: Throwable) {
                binding.tvConfirm.setLoading(false)
                onCropFailed(t)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> finish()
            R.id.tvConfirm -> cropImage()
        }
    }

    open fun onCropSucceeded(resultUri: Uri) {
        setResultUri(resultUri)
        finish()
    }

    open fun onCropFailed(t: Throwable) {
        t.logError()
        setErrorResult(t)
        finish()
    }

    /**
     * Throwable is Serializable, so the error travels in the result intent as a serializable
     * extra.
     */
    fun setErrorResult(e: Throwable) = setResult(RESULT_ERROR_CROP, Intent().putExtra(RESULT_ERROR, e))

    fun setResultUri(resultUri: Uri) = setResult(RESULT_OK_CROP, Intent().putExtra(RESULT_URI, resultUri))

    companion object {
        // These custom codes differ from RESULT_OK (-1) and RESULT_CANCELED (0), so callers must
        // compare against them.
        const val RESULT_OK_CROP = 1010
        const val RESULT_ERROR_CROP = 1011

        const val RESULT_URI = "result_uri"
        const val RESULT_ERROR = "result_error"
    }
}
