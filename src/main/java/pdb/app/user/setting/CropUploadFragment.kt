/*
 * Lets the user crop a picked image and uploads the result as an avatar or a background through
 * the view model. The arguments set by newInstance give the source and target URIs, aspect ratio,
 * circle dimming, crop type and immersive padding. onViewCreated loads the source into the uCrop
 * view, requesting read permission on a SecurityException and retrying in permissionLauncher.
 * setupCropOverlay styles the overlay, wires the buttons, watches cropFlow to close or stop
 * loading, and sniffs the image header so animated images switch to a plain Glide preview. Confirm
 * either crops (with a manual bitmap fallback) or copies the animated file, then handleCroppedUri
 * builds the upload request.
 */
package pdb.app.user.setting

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.yalantis.ucrop.view.TransformImageView
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.R as BaseR
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.toast.showMessage
import pdb.app.base.ui.BaseActivity
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.R
import pdb.app.common.databinding.ActivityImageCropBinding
import pdb.app.network.aws.UploadSignedReqBody
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.ImageUtil
import unnamed.Logger
import unnamed.UploadRequest
import unnamed.ViewBindingDelegate
import unnamed.catchError
import unnamed.colorOf
import unnamed.dpToPxRounded
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.withArgs

class CropUploadFragment : BaseUserFragment<UserProfileSettingViewModel>(R.layout.activity_image_crop, UserProfileSettingViewModel::class.java, true),
    View.OnClickListener {
    /**
     * When the root is a StateLayout, binds to its content view, falling back to the root itself
     * if contentView() returns null.
     */
    private val binding: ActivityImageCropBinding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            ActivityImageCropBinding.bind(view.contentView() ?: fragment.requireView())
        } else {
            ActivityImageCropBinding.bind(fragment.requireView())
        }
    }
    /**
     * Extra reference used only by onDestroyView; it is set late in onViewCreated, so an early
     * return there leaves it null and teardown skips the listener reset.
     */
    private var cropBinding: ActivityImageCropBinding? = null
    private var isCircle = false
    private var sourceUri: Uri? = null
    private var savedUri: Uri? = null
    private var aspectRatio: Float = 1f
    /**
     * 1 means avatar and 2 means background; any other value makes handleCroppedUri close the
     * screen without uploading.
     */
    private var cropType: Int = 1
    private var immersiveMode = false
    /**
     * Filled by the header sniff in setupCropOverlay and read by buildUploadRequest only while the
     * animated preview is shown; stays UNKNOWN if detection fails.
     */
    private var imageType: ImageType = ImageType.UNKNOWN

    /**
     * On failure only a toast and a log happen, so the loading view stays visible because only
     * onLoadComplete hides it.
     */
    private val cropImageListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            binding.loadingView.visibility = View.GONE
        }

        override fun onLoadFailure(e: Exception) {
            AppToast.showToast(WordingR.string.common_error_state)
            Logger.e("Crop", e)
        }

        override fun onRotate(currentAngle: Float) {}

        override fun onScale(currentScale: Float) {}
    }

    /**
     * A denial does nothing, leaving the image unloaded; a grant retries the load with the fields
     * stored in onViewCreated and runs setupCropOverlay again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (!it) {
            return@registerForActivityResult
        }
        sourceUri?.let { sourceUri -> binding.cropView.cropImageView.setImageUri(sourceUri, savedUri) }
        setupCropOverlay(isCircle, sourceUri ?: return@registerForActivityResult, savedUri ?: return@registerForActivityResult, aspectRatio)
    }

    override fun onNavBarChanged(navBarHeight: Int) {
        super.onNavBarChanged(navBarHeight)
        // The view check is needed because binding calls requireView and would throw after the
        // view is gone.
        if (immersiveMode && view != null) {
            binding.root.updatePadding(bottom = navBarHeight)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(colorOf(BaseR.color.solid_white_00))
        binding.tvConfirm.setText(getString(WordingR.string.common_confirm))

        val isCircle = requireArguments().getBoolean("isCircle", false)
        val sourceUri = requireArguments().getParcelable<Uri>("sourceUri")
        // Nothing can be cropped without a source, so the screen closes at once.
        if (sourceUri == null) {
            Logger.w("Crop", "unable to crop a empty content")
            closeScreen()
            return
        }
        immersiveMode = requireArguments().getBoolean("immersiveMode")
        cropType = requireArguments().getInt("type", 1)
        // A missing savedUri ends setup here without closing the screen, leaving the buttons
        // unwired.
        val savedUri = requireArguments().getParcelable<Uri>("savedUri") ?: return
        val aspectRatio = requireArguments().getFloat("aspectRatio", 1f)

        // Apply navigation bar padding in immersive mode
        if (immersiveMode) {
            (activity as? BaseActivity)?.navBarHeight?.value?.let { navBarHeight ->
                binding.root.updatePadding(bottom = navBarHeight)
            }
        }

        // Stored in fields so permissionLauncher and onClick can reach them after this method
        // returns.
        this.isCircle = isCircle
        this.sourceUri = sourceUri
        this.savedUri = savedUri
        this.aspectRatio = aspectRatio
        cropBinding = binding
        // Caps the uCrop output at 1080 by 1080 pixels.
        binding.cropView.cropImageView.setMaxResultImageSizeX(1080)
        binding.cropView.cropImageView.setMaxResultImageSizeY(1080)
        binding.cropView.cropImageView.setTransformImageListener(cropImageListener)
        // setImageUri throws SecurityException when the URI cannot be read; the permission asked
        // for is READ_MEDIA_IMAGES on API 33 and newer, READ_EXTERNAL_STORAGE below.
        try {
            binding.cropView.cropImageView.setImageUri(sourceUri, savedUri)
            binding.tvConfirm.setEnabledWithAlpha(true)
        } catch (e: SecurityException) {
            val permission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    "android.permission.READ_MEDIA_IMAGES"
                } else {
                    "android.permission.READ_EXTERNAL_STORAGE"
                }
            // Already holding the permission means the exception has another cause, so confirm is
            // disabled and the overlay is never set up.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                binding.tvConfirm.setEnabledWithAlpha(false)
                AppToast.showToast(WordingR.string.common_error_state)
                return
            } else {
                permissionLauncher.launch(permission)
            }
        }
        // Reached after a successful load and also right after launching the permission request.
        setupCropOverlay(isCircle, sourceUri, savedUri, aspectRatio)
    }

    override fun onDestroyView() {
        // The listener is detached before super so uCrop callbacks stop touching the binding of a
        // destroyed view.
        cropBinding?.cropView?.cropImageView?.setTransformImageListener(null)
        cropBinding = null
        super.onDestroyView()
    }

    private fun setupCropOverlay(
        isCircle: Boolean,
        uri: Uri,
        savedUri: Uri,
        aspectRatio: Float,
    ) {
        // Frame and grid are hidden; the dimmed layer is circular when isCircle is set.
        binding.cropView.overlayView.apply {
            setShowCropFrame(false)
            setCircleDimmedLayer(isCircle)
            setTargetAspectRatio(aspectRatio)
            setCropFrameColor(colorOf(BaseR.color.solid_white_85))
            setShowCropGrid(false)
            setCropFrameStroke(1.dpToPxRounded(requireContext()), colorOf(BaseR.color.solid_white_85))
        }
        // The image view uses the same aspectRatio as the overlay.
        binding.cropView.cropImageView.setTargetAspectRatio(aspectRatio)
        binding.tvConfirm.roundCornersDp(4)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setEnabledWithAlpha(true)
        // Observe the upload result to stop loading on error or close when done
        launchInViewLifecycle {
            // Only results with uploadDone matter: an error clears the confirm loading so the user
            // can retry, while success logs the onboarding event when the OnBoarding argument is
            // true, clears cropState and closes.
            viewModel.cropFlow.filterNotNull().onEach { result ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
                if (result.uploadDone) {
                    if (result.isError) {
                        binding.tvConfirm.setLoading(false)
                    } else {
                        if (arguments?.getBoolean("OnBoarding") == true) {
                            Analytics.track("changePhoto_v2")
                        }
                        viewModel.cropState.value = null
                        closeScreen()
                    }
                }
            }.catchError().collect()
        }

        // The header is read on the IO dispatcher; a null type, from an unopenable stream, shows a
        // message and keeps the crop view. Other static types also keep it, and any exception is
        // only logged.
        launchInViewLifecycle {
            try {
                val context = requireContext()
                val detectedType = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { DefaultImageHeaderParser().getType(it) }
                }
                if (detectedType == null) {
                    AppToast.showMessage(getString(WordingR.string.image_unknown_type))
                    return@launchInViewLifecycle
                }
                imageType = detectedType
                // GIF and ANIMATED_WEBP go straight to the preview with no decoding.
                if (imageType == ImageType.GIF || imageType == ImageType.ANIMATED_WEBP) {
                    loadGifPreview(uri)
                } else if (imageType == ImageType.WEBP) {
                    // A static WebP header may still hold an animation; check the decoded frames
                    val isAnimated =
                        withContext(Dispatchers.IO) {
                            // submit(1, 1).get() blocks until Glide decodes, which is why it runs
                            // on IO; a GifDrawable, or a WebpDrawable with more than one frame,
                            // counts as animated.
                            val firstFrame =
                                Glide.with(this@CropUploadFragment)
                                    .load(uri)
                                    .submit(1, 1)
                                    .get()
                            firstFrame is GifDrawable || (firstFrame is WebpDrawable && firstFrame.frameCount > 1)
                        }
                    if (isAnimated) {
                        loadGifPreview(uri)
                    }
                }
            } catch (e: Throwable) {
                Logger.e("Base", e)
            }
        }
    }

    /**
     * Swaps the crop view for a square gifView as wide as the screen, e.g. 1080 by 1080 on a
     * 1080-pixel-wide display. Gestures are disabled first. Because onClick and buildUploadRequest
     * test gifView visibility, this switch decides the upload path.
     */
    private fun loadGifPreview(uri: Uri) {
        binding.cropView.cropImageView.setGestureEnabled(false)
        binding.cropView.cropImageView.setRotateEnabled(false)
        binding.cropView.cropImageView.setScaleEnabled(false)
        binding.cropView.cropImageView.visibility = View.GONE
        binding.cropView.gifView.visibility = View.VISIBLE
        binding.cropView.gifView.updateLayoutParams<FrameLayout.LayoutParams> {
            val screenWidth = resources.displayMetrics.widthPixels
            width = screenWidth
            height = screenWidth
            gravity = Gravity.CENTER
        }
        // dontAnimate removes Glide's transition only; the loaded drawable is still shown as
        // decoded.
        Glide.with(this)
            .asDrawable()
            .load(uri)
            .dontAnimate()
            .into(binding.cropView.gifView)
    }

    /**
     * Used for animated images, which skip cropping: ImageUtil copies or compresses the source
     * into saveToUri, which is then uploaded.
     */
    private fun uploadCroppedImage(
        uri: Uri,
        saveToUri: Uri,
    ) {
        launchInViewLifecycle {
            binding.tvConfirm.setLoading(true)
            val context = requireContext()
            val success = ImageUtil.copyOrCompressToFile(context, uri, saveToUri)
            if (success) {
                handleCroppedUri(saveToUri)
            } else {
                AppToast.showToast(WordingR.string.common_error_state)
                binding.tvConfirm.setLoading(false)
            }
        }.invokeOnCompletion {
            // A copy that returns false shows a toast and clears loading in the block above.
            if (it != null) {
                // Also runs on cancellation, because the job then completes with a
                // CancellationException.
                binding.tvConfirm.setLoading(false)
            }
        }
    }

    /**
     * uCrop writes the JPEG at quality 80 to the output URI given in setImageUri, which is
     * savedUri, and reports it through the callback.
     */
    private fun cropCurrentBitmap() {
        binding.tvConfirm.setLoading(true)
        val cropView = binding.cropView
        cropView.cropImageView.cropAndSaveImage(
            Bitmap.CompressFormat.JPEG,
            80,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int,
                ) {
                    handleCroppedUri(resultUri)
                }

                override fun onCropFailure(t: Throwable) {
                    // Without a live view there is nothing to draw from, so the failure is only
                    // logged and toasted.
                    if (view == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        showError(t)
                        return
                    }
                    // Fall back to cropping the displayed bitmap by hand
                    launchInViewLifecycle {
                        try {
                            // The displayed image is rendered to a bitmap and the overlay
                            // rectangle is scaled by the width ratio. For a 1080-wide bitmap in a
                            // 540-wide view the ratio is 2, so a rect at left 20, top 100, width
                            // 500 becomes x 40, y 200, w 1000.
                            val sourceBitmap = cropView.cropImageView.drawToBitmap()
                            val cropRect = cropView.overlayView.cropViewRect
                            // Scale from ImageView coordinates to bitmap coordinates
                            val viewToImageRatio = sourceBitmap.width.toFloat() / cropView.cropImageView.measuredWidth
                            val x = (cropRect.left * viewToImageRatio).toInt()
                            val y = (cropRect.top * viewToImageRatio).toInt()
                            val w = (cropRect.width() * viewToImageRatio).toInt()
                            val h = (cropRect.height() * viewToImageRatio).toInt()
                            val cropBitmap = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
                            sourceBitmap.recycle()

                            withContext(Dispatchers.IO) {
                                // toFile throws IllegalArgumentException for a non-file URI; that
                                // lands in the catch below. Quality is 100 when the rect is 400
                                // view pixels wide or less, e.g. 300, and 80 above.
                                FileOutputStream(savedUri!!.toFile()).use { out ->
                                    cropBitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        if (cropRect.width() > 400f) 80 else 100,
                                        out,
                                    )
                                }
                            }
                            cropBitmap.recycle()
                            handleCroppedUri(savedUri!!)
                        } catch (e: Throwable) {
                            Logger.e("Base", e)
                            binding.tvConfirm.setLoading(false)
                            showError(e)
                        }
                    }
                }
            },
        )
    }

    /**
     * Logs under the Crop tag and shows the generic error toast.
     */
    private fun showError(t: Throwable) {
        Logger.e("Crop", t)
        AppToast.showToast(WordingR.string.common_error_state)
    }

    /**
     * Finishes the host when it is CropUploadActivity; otherwise the fragment was pushed onto a
     * back stack and is popped.
     */
    private fun closeScreen() {
        if (activity is CropUploadActivity) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Results arriving after the view is gone are dropped. For types 1 and 2 the screen is not
     * closed here; the cropFlow collector does that once the upload reports done.
     */
    private fun handleCroppedUri(resultUri: Uri) {
        if (view == null) return
        when (cropType) {
            1 -> {
                // A null request ends the call without uploading or clearing the loading state.
                viewModel.updateAvatar(buildUploadRequest(resultUri) ?: return)
            }

            2 -> {
                viewModel.updateBackground(buildUploadRequest(resultUri) ?: return)
            }

            else -> {
                closeScreen()
            }
        }
    }

    /**
     * Picks the signed body by crop type and by whether the animated preview is shown. Within the
     * preview, GIF gets the GIF body and anything else, such as animated WebP, gets the WebP one;
     * static crops get the plain body. Null only for other types, which handleCroppedUri already
     * handles.
     */
    private fun buildUploadRequest(resultUri: Uri): UploadRequest? =
        when (cropType) {
            1 ->
                if (binding.cropView.gifView.visibility == View.VISIBLE) {
                    if (imageType == ImageType.GIF) {
                        UploadRequest(resultUri, UploadSignedReqBody.getAvatarGif())
                    } else {
                        UploadRequest(resultUri, UploadSignedReqBody.getAvatarWebp())
                    }
                } else {
                    UploadRequest(resultUri, UploadSignedReqBody.getAvatar())
                }

            2 ->
                if (binding.cropView.gifView.visibility == View.VISIBLE) {
                    if (imageType == ImageType.GIF) {
                        UploadRequest(resultUri, UploadSignedReqBody.getBackgroundGif())
                    } else {
                        UploadRequest(resultUri, UploadSignedReqBody.getBackgroundWebp())
                    }
                } else {
                    UploadRequest(resultUri, UploadSignedReqBody.getBackground())
                }

            else -> null
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> closeScreen()
            R.id.tvConfirm -> {
                if (binding.cropView.gifView.visibility == View.VISIBLE) {
                    // With the animated preview shown, the uncropped source file is uploaded as
                    // is.
                    uploadCroppedImage(sourceUri ?: return, savedUri ?: return)
                } else {
                    cropCurrentBitmap()
                }
            }
        }
    }

    companion object {
        /**
         * Keys written here must match those read in onViewCreated and, for OnBoarding, in the
         * cropFlow collector.
         */
        fun newInstance(
            sourceUri: Uri,
            savedUri: Uri,
            aspectRatio: Float = 1f,
            isCircle: Boolean = false,
            type: Int,
            immersiveMode: Boolean = false,
            onBoarding: Boolean = false,
        ): Fragment = CropUploadFragment().withArgs {
            putParcelable("sourceUri", sourceUri)
            putParcelable("savedUri", savedUri)
            putFloat("aspectRatio", aspectRatio)
            putBoolean("isCircle", isCircle)
            putBoolean("immersiveMode", immersiveMode)
            putInt("type", type)
            putBoolean("OnBoarding", onBoarding)
        }
    }
}
