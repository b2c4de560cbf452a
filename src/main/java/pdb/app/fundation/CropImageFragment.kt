/*
 * Shows a picked image in a crop view, then saves the crop as JPEG or passes an animated GIF or
 * WebP through unchanged, and returns the result to a listener. newInstance puts the URIs, ratio,
 * crop type and immersive flag into arguments, and onViewCreated reads them, loads the source and
 * calls configureOverlay. configureOverlay styles the overlay and reads the image header off the
 * main thread, swapping in a Glide preview for animated images. Confirm takes the crop path or the
 * copy path, depending on whether that preview is visible. Both paths end in notifyCropSuccess,
 * which builds a CropResult, invokes the listener and pops the back stack.
 */
package pdb.app.fundation

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.yalantis.ucrop.view.TransformImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showShort
import pdb.app.base.toast.showDefaultError as unknownError
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.common.R
import pdb.app.common.databinding.ActivityImageCropBinding
import com.yalantis.ucrop.callback.BitmapCropCallback
import unnamed.DimenUtils
import com.bumptech.glide.Glide
import unnamed.IdGenerator
import unnamed.ImageCacheType
import unnamed.ImageUtil
import unnamed.Logger
import unnamed.ViewBindingDelegate
import androidx.core.view.drawToBitmap
import unnamed.launch
import unnamed.getColorCompat
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.withArgs
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class CropImageFragment : BaseFragment<CropImageViewModel>(
    R.layout.activity_image_crop, CropImageViewModel::class.java, true
), View.OnClickListener {

    /**
     * The binding comes from BindingFactory, so when the root view is a StateLayout it binds to
     * that layout's content child rather than the root.
     */
    private val binding: ActivityImageCropBinding by ViewBindingDelegate(BindingFactory())
    /**
     * Set in onViewCreated so that onDestroyView can clear the transform listener through it
     * instead of going back through the delegate.
     */
    private var cachedBinding: ActivityImageCropBinding? = null

    /**
     * These three fields are copied from the arguments in onViewCreated, so that onClick and
     * onPermissionResult can reuse them later.
     */
    private var sourceUri: Uri? = null
    private var savedUri: Uri? = null
    private var aspectRatio: Float = 1f

    // 1 crops to a circle
    private var cropType: Int = 2

    /**
     * Assigned directly by newInstance and never stored in the arguments, so a fragment rebuilt
     * from its arguments starts with this null. It is cleared in onDestroy.
     */
    private var resultCallback: ((CropResult) -> Unit)? = null

    /**
     * Filled in by the header check in configureOverlay and left UNKNOWN when that check finds no
     * stream or throws. notifyCropSuccess reads it to choose between GIF and WEBP.
     */
    private var imageType: ImageHeaderParser.ImageType = ImageHeaderParser.ImageType.UNKNOWN

    /**
     * A hand-written Parcelable: the write order (uri, type name, metadata) must match the read
     * order in CREATOR. The enum is stored by name, so valueOf restores it.
     */
    data class CropResult(
        val uri: Uri,
        val imageType: ImageHeaderParser.ImageType,
        val metadata: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<CropResult> {
            /**
             * Reads the fields back in the order writeToParcel wrote them. A null metadata string
             * comes back as null.
             */
            override fun createFromParcel(parcel: Parcel) = CropResult(
                parcel.readParcelable(CropResult::class.java.classLoader)!!,
                ImageHeaderParser.ImageType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<CropResult?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
            dest.writeString(imageType.name)
            dest.writeString(metadata)
        }
    }

    companion object {
        /**
         * ratioX becomes the aspectRatio argument for both the overlay and the crop view. A type
         * of 1 selects the circular dimmed layer.
         */
        fun newInstance(
            sourceUri: Uri,
            savedUri: Uri,
            ratioX: Float,
            type: Int,
            listener: ((CropResult) -> Unit)?,
            immersiveMode: Boolean
        ): Fragment {
            val fragment = CropImageFragment()
            fragment.resultCallback = listener
            return fragment.withArgs {
                putParcelable("sourceUri", sourceUri)
                putParcelable("savedUri", savedUri)
                putFloat("aspectRatio", ratioX)
                putBoolean("immersiveMode", immersiveMode)
                putInt("type", type)
            }
        }
    }

    private var immersiveMode = false

    /**
     * The padding is only applied in immersive mode, and only while a view exists, because the
     * binding needs one.
     */
    override fun onNavBarChanged(navBarHeight: Int) {
        super.onNavBarChanged(navBarHeight)
        if (immersiveMode && view != null) {
            binding.root.updatePadding(bottom = navBarHeight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(getColorCompat(BaseR.color.solid_white_00))
        binding.tvConfirm.setText(getString(WordingR.string.common_confirm))

        // Without a source the screen pops itself. Without savedUri it returns quietly and the
        // crop view is never set up.
        val sourceUri = requireArguments().getParcelable<Uri>("sourceUri") ?: run {
            Logger.w("Crop", "unable to crop a empty content")
            parentFragmentManager.popBackStack()
            return
        }

        immersiveMode = requireArguments().getBoolean("immersiveMode")
        cropType = requireArguments().getInt("type", 2)

        val savedUri = requireArguments().getParcelable<Uri>("savedUri") ?: return
        val aspectRatio = requireArguments().getFloat("aspectRatio", 1f)

        // Applies the current nav bar height right away; later changes arrive through
        // onNavBarChanged.
        if (immersiveMode) {
            val navBarHeight = (activity as? BaseActivity)?.navBarHeight?.value
            if (navBarHeight != null) {
                binding.root.updatePadding(bottom = navBarHeight)
            }
        }

        this.sourceUri = sourceUri
        this.savedUri = savedUri
        this.aspectRatio = aspectRatio
        cachedBinding = binding

        // The cropped output is capped at 1080 pixels in each dimension.
        binding.cropView.cropImageView.setMaxResultImageSizeX(1080)
        binding.cropView.cropImageView.setMaxResultImageSizeY(1080)

        binding.cropView.cropImageView.setTransformImageListener(transformListener)

        // setImageUri can throw SecurityException when the URI cannot be read. If the permission
        // is already granted, asking again would not help, so confirm is disabled and an error is
        // shown. Otherwise the request result goes to onPermissionResult, which tries again.
        try {
            binding.cropView.cropImageView.setImageUri(sourceUri, savedUri)
            binding.tvConfirm.setEnabledWithAlpha(true)
        } catch (se: SecurityException) {
            // Android 13 (API 33) replaced the storage read permission with READ_MEDIA_IMAGES.
            val permission = if (Build.VERSION.SDK_INT >= 33) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            val isGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                binding.tvConfirm.setEnabledWithAlpha(false)
                AppToast.unknownError()
                return
            }
            permissionLauncher.launch(permission)
        }
        configureOverlay(cropType == 1, sourceUri, savedUri, aspectRatio)
    }

    /**
     * The crop frame and grid are hidden, so only the dimmed layer marks the crop area: a circle
     * when isCircle, a rectangle otherwise.
     */
    private fun configureOverlay(isCircle: Boolean,
                                 sourceUri: Uri,
                                 savedUri: Uri,
                                 aspectRatio: Float) {
        binding.cropView.overlayView.run {
            setShowCropFrame(false)
            setCircleDimmedLayer(isCircle)
            setTargetAspectRatio(aspectRatio)
            setCropFrameColor(getColorCompat(BaseR.color.solid_white_85))
            setShowCropGrid(false)
            setCropFrameStroke(DimenUtils.dpToPxRounded(1, requireContext()), getColorCompat(BaseR.color.solid_white_85))
        }
        // The crop view uses the same requested ratio as the overlay.
        binding.cropView.cropImageView.setTargetAspectRatio(aspectRatio)

        binding.tvConfirm.roundCornersDp(4)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setEnabledWithAlpha(true)

        // The header is parsed on the IO dispatcher. type is null only when the content resolver
        // gives no stream. Types other than GIF, ANIMATED_WEBP and WEBP stay in the crop view.
        launch {
            try {
                val context = requireContext()
                val type = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(sourceUri)?.use { DefaultImageHeaderParser().getType(it) }
                }
                if (type == null) {
                    AppToast.showShort(getString(WordingR.string.image_unknown_type))
                    return@launch
                }
                imageType = type

                if (imageType == ImageHeaderParser.ImageType.GIF
                    || imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    showGifPreview(sourceUri)
                    return@launch
                }
                if (imageType != ImageHeaderParser.ImageType.WEBP) {
                    return@launch
                }
                // A WebP may still be animated; decode it to find out
                val isAnimated = withContext(Dispatchers.IO) {
                    val any = Glide.with(this@CropImageFragment)
                        .load(sourceUri)
                        .signature(ImageCacheType.Temp)
                        .submit(1, 1).get()
                    any is GifDrawable || (any is WebpDrawable && any.frameCount > 1)
                }
                if (isAnimated) {
                    showGifPreview(sourceUri)
                }
            } catch (e: Throwable) {
                Logger.e("Base", e)
            }
        }
    }

    /**
     * Turns off the crop gestures and shows a square, full-width animated preview. Because gifView
     * is now visible, confirm goes to saveAnimatedImage and notifyCropSuccess reports GIF or WEBP.
     */
    private fun showGifPreview(sourceUri: Uri) {
        binding.cropView.cropImageView.setGestureEnabled(false)
        binding.cropView.cropImageView.setRotateEnabled(false)
        binding.cropView.cropImageView.setScaleEnabled(false)
        binding.cropView.cropImageView.visibility = View.GONE
        binding.cropView.gifView.visibility = View.VISIBLE
        binding.cropView.gifView.layoutParams = (binding.cropView.gifView.layoutParams as FrameLayout.LayoutParams).apply {
            width = resources.displayMetrics.widthPixels
            height = width
            gravity = Gravity.CENTER
        }
        Glide.with(this).asGif().load(sourceUri)
            .signature(ImageCacheType.Temp)
            .dontAnimate().into(binding.cropView.gifView)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> {
                parentFragmentManager.popBackStack()
            }
            R.id.tvConfirm -> {
                // If either URI is missing, the confirm click does nothing.
                if (binding.cropView.gifView.isVisible) {
                    saveAnimatedImage(sourceUri ?: return, savedUri ?: return)
                } else {
                    cropImage()
                }
            }
            else -> { }
        }
    }

    /**
     * uCrop writes a JPEG at quality 80 to the output URI given to setImageUri, then calls
     * onBitmapCropped with that URI.
     */
    private fun cropImage() {
        binding.tvConfirm.setLoading(true)
        val cropView = binding.cropView
        cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 80, object : BitmapCropCallback {
            override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                notifyCropSuccess(uri)
            }

            override fun onCropFailure(t: Throwable) {
                // Once the view is gone the binding is unusable, so the fallback is skipped and
                // only the error is reported.
                if (view == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    notifyCropError(t)
                    return
                }
                // Fall back to cutting the crop area out of the displayed bitmap
                launch {
                    try {
                        // The overlay rect is in view coordinates and is scaled to bitmap pixels.
                        // For example, a 1080-pixel bitmap in a view measured at 540 gives a scale
                        // of 2, so a rect with left 50 and width 400 becomes x 100 and width 800.
                        val bitmap = cropView.cropImageView.drawToBitmap()
                        val bounds = cropView.overlayView.getCropViewRect()
                        val scale =
                            bitmap.width.toFloat() / cropView.cropImageView.measuredWidth
                        val croppedBitmap = Bitmap.createBitmap(
                            bitmap,
                            (bounds.left * scale).toInt(),
                            (bounds.top * scale).toInt(),
                            (bounds.width() * scale).toInt(),
                            (bounds.height() * scale).toInt()
                        )
                        bitmap.recycle()
                        withContext(Dispatchers.IO) {
                            // The quality is chosen from the width in view coordinates. A
                            // 300-pixel-wide rect is saved at 100 and a 500-pixel one at 80.
                            val compressionQuality = if (bounds.width() > 400) 80 else 100
                            // toFile only accepts file-scheme URIs. Any other scheme throws, and
                            // that lands in the catch below as a crop error.
                            savedUri!!.toFile().outputStream().use {
                                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, it)
                            }
                        }
                        croppedBitmap.recycle()
                        notifyCropSuccess(savedUri!!)
                    } catch (e: Throwable) {
                        Logger.e("Base", e)
                        binding.tvConfirm.setLoading(false)
                        notifyCropError(e)
                    }
                }
            }
        })
    }

    /**
     * Nothing is reported once the view is gone. With the animated preview shown, a sniffed GIF
     * reports GIF, and everything else (ANIMATED_WEBP or an animated WEBP) reports WEBP. Otherwise
     * the type is JPEG, because both crop paths write JPEG.
     */
    private fun notifyCropSuccess(uri: Uri) {
        if (view == null) {
            return
        }
        val imageType = if (binding.cropView.gifView.isVisible) {
            if (this@CropImageFragment.imageType == ImageHeaderParser.ImageType.GIF) {
                ImageHeaderParser.ImageType.GIF
            } else {
                ImageHeaderParser.ImageType.WEBP
            }
        } else {
            ImageHeaderParser.ImageType.JPEG
        }
        val result = CropResult(uri, imageType)
        resultCallback?.invoke(result)
        parentFragmentManager.popBackStack()
    }

    /**
     * ImageUtil reports success as a Boolean. A false result resets the confirm button and shows a
     * toast. invokeOnCompletion also resets the button when the coroutine ends with an exception
     * or is cancelled.
     */
    private fun saveAnimatedImage(sourceUri: Uri, savedUri: Uri) {
        launch {
            binding.tvConfirm.setLoading(true)
            if (ImageUtil.copyOrCompressToFile(requireContext(), sourceUri, savedUri)) {
                notifyCropSuccess(savedUri)
            } else {
                binding.tvConfirm.setLoading(false)
                AppToast.unknownError()
            }
        }.invokeOnCompletion {
            if (it != null) {
                binding.tvConfirm.setLoading(false)
            }
        }
    }

    /**
     * The fragment stays open after an error, so the user can try again or cancel.
     */
    private fun notifyCropError(t: Throwable) {
        Logger.e("Crop", t)
        AppToast.unknownError()
    }

    /**
     * Dropping the callback here stops the fragment from keeping the caller's lambda.
     */
    override fun onDestroy() {
        super.onDestroy()
        resultCallback = null
    }

    /**
     * The listener is detached before super, so the crop view stops calling into
     * transformListener, which reads the binding.
     */
    override fun onDestroyView() {
        cachedBinding?.cropView?.cropImageView?.setTransformImageListener(null)
        super.onDestroyView()
    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onPermissionResult(it)
    }

    /**
     * A denial leaves the screen as it is. A grant reloads the source into the crop view and runs
     * the overlay setup and type detection again.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            return
        }
        val sourceUri = sourceUri ?: return
        binding.cropView.cropImageView.setImageUri(sourceUri, savedUri)
        val isCircle = cropType == 1
        val savedUri = savedUri ?: return
        configureOverlay(isCircle, sourceUri, savedUri, aspectRatio)
    }

    /**
     * A finished load hides the loading view, and a failed load shows a toast and logs. Rotation
     * and scale updates are ignored.
     */
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            binding.loadingView.isVisible = false
        }
        override fun onLoadFailure(e: Exception) {
            AppToast.unknownError()
            Logger.e("Crop", e)
        }
        override fun onRotate(value: Float) {
        }
        override fun onScale(value: Float) {
        }
    }

    /**
     * Binds to the child that findContentChild returns when the root is a StateLayout, and falls
     * back to the root itself when that child is null.
     */
    private class BindingFactory : (Fragment) -> ActivityImageCropBinding {
        override fun invoke(f: Fragment): ActivityImageCropBinding {
            val root = if (f.requireView() is StateLayout) {
                (f.requireView() as StateLayout).findContentChild() ?: f.requireView()
            } else {
                f.requireView()
            }
            return ActivityImageCropBinding.bind(root)
        }
    }
}
