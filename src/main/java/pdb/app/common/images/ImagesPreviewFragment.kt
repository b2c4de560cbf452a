/*
 * Shows a swipeable full-screen preview of the images passed in the arguments and tracks, per
 * original URL, download progress and load failure, drawing a progress ring, failure icon or retry
 * hint for the page currently shown. On view creation it starts preloading every original URL with
 * itself as progress listener, builds the pager adapter and wires page changes to the indicator,
 * the Giphy label and animated-drawable playback. Progress and load callbacks are stored in maps
 * and rendered by updateLoadState only when they concern the current page. A long press opens a
 * bottom sheet whose save action copies a cached original or thumbnail file to the gallery, asking
 * for storage permission first on older Android, while its share action reuses the share button.
 */
package pdb.app.common.images

import android.Manifest
import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.transition.platform.MaterialContainerTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import pdb.app.base.R as BaseR
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.base.toast.showSuccess
import pdb.app.base.ui.BottomAction
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.R
import pdb.app.common.databinding.FragmentImagesPreviewBinding
import pdb.app.repo.common.PreviewImage
import pdb.app.wording.R as WordingR
import unnamed.ContentType
import unnamed.EventBus
import unnamed.ImageCacheType
import unnamed.ImageLoader
import unnamed.cacheType
import unnamed.ImagePreloader
import unnamed.ImageUtil
import unnamed.Insets2
import unnamed.Logger
import unnamed.PreviewImageEvent
import unnamed.ProgressListener
import unnamed.ShareLinks
import unnamed.StoragePermissionDialog
import unnamed.ViewBindingDelegate
import unnamed.fadeOut
import unnamed.fileSuffix
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.logError
import unnamed.adjustForInsets

/**
 * Acts as the adapter's ImageActions controller and the preloader's ProgressListener, so callbacks
 * can arrive when no view exists; that is why view-touching methods check view == null or go
 * through launchOnView.
 */
class ImagesPreviewFragment :
    BaseUserNoStateFragment<ImagesPreviewViewModel>(
        R.layout.fragment_images_preview,
        ImagesPreviewViewModel::class.java
    ),
    ImageActions,
    View.OnClickListener,
    ProgressListener {

    private val activityLazy by lazy { requireActivity() }
    private val binding by ViewBindingDelegate(BindingFactory)
    private val argId by lazy { requireArguments().getString("id") }
    /**
     * When this is null, the share button and the sheet's share entry are hidden; only POST
     * actually shares anything.
     */
    private val sourceType by lazy { requireArguments().getSerializable("sourceType") as? ContentType }
    private val parentId by lazy { requireArguments().getString("parentID") }
    private val transitionName by lazy { requireArguments().getString("transitionName") }

    /**
     * Null until onViewCreated; every index into it uses the pager's current item, so it is
     * assumed to match the adapter's page order.
     */
    private var images: List<PreviewImage>? = null

    /**
     * Last reported percentage per original URL; a missing entry is rendered as 0.
     */
    private val progressMap = ArrayMap<String, Int>()
    /**
     * false marks a failed load and shows the failure icon; a missing or true entry shows the
     * progress path instead.
     */
    private val loadedMap = ArrayMap<String, Boolean>()
    /**
     * Set once the user taps retry for a URL; it enables the hint while that URL is below 100
     * percent and is never removed here.
     */
    private val retryMarks = ArrayMap<String, Boolean>()
    private var adapter: ImagePreviewAdapter? = null
    /**
     * Kept so a running fade-out can be cancelled before each redraw of the progress view.
     */
    private var progressAnimator: Animator? = null

    private var imageCacheType: ImageCacheType = ImageCacheType.PostImage

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionResult(result)
    }

    /**
     * Binds against the StateLayout's content child when the root is one, falling back to the root
     * itself if no content child is found.
     */
    private object BindingFactory : (Fragment) -> FragmentImagesPreviewBinding {
        override fun invoke(fragment: Fragment): FragmentImagesPreviewBinding {
            val root = fragment.requireView()
            return if (root is StateLayout) {
                FragmentImagesPreviewBinding.bind(root.findContentChild() ?: fragment.requireView())
            } else {
                FragmentImagesPreviewBinding.bind(fragment.requireView())
            }
        }
    }

    override fun onNavBarChanged(hasNavBar: Int) {
        binding.bottomActionLayout.updatePadding(bottom = hasNavBar.adjustForInsets())
    }

    /**
     * Starts or stops the animated drawable on one page. It does nothing unless that page's
     * binding exists, its anim view is visible, the fragment is visible to the user and the
     * drawable's state differs; swiping from page 2 to 3 calls it with (3, true) and then (2,
     * false).
     */
    private fun setDrawableVisible(
        currentIndex: Int = binding.imagePager.currentItem,
        visible: Boolean = true
    ) {
        val adapter = binding.imagePager.adapter as? ImagePreviewAdapter ?: return
        val itemBinding = adapter.getBinding(currentIndex) ?: return
        if (itemBinding.animView.visibility != View.VISIBLE) return
        if (!isVisibleToUser) return
        // runCatching is inline, so the returns inside leave setDrawableVisible itself, while
        // exceptions from the drawable are swallowed.
        runCatching {
            val drawable = itemBinding.animView.drawable ?: return
            if (drawable.isVisible == visible) return
            when (drawable) {
                is GifDrawable -> {
                    drawable.setVisible(visible, false)
                }

                is WebpDrawable -> {
                    // WebP drawables are toggled only once they report at least one frame.
                    if (drawable.frameCount > 0) drawable.setVisible(visible, false)
                }
            }
        }
    }

    fun resetDrawableVisibility() {
        if (adapter == null) return
        if (view == null) return
        setDrawableVisible()
    }

    /**
     * Records the outcome and then re-renders that URL's state, which shows only if it belongs to
     * the current page.
     */
    private fun onImageLoadResult(url: String, isSuccess: Boolean) {
        launchOnView {
            loadedMap[url] = isSuccess
            updateLoadState(url)
        }
    }

    override fun onProgress(
        url: String,
        isComplete: Boolean,
        percentage: Int,
        bytesRead: Long,
        totalBytes: Long
    ) {
        // The list is read before launching, and progress for URLs not in it is dropped.
        val allImage = images ?: return
        launchOnView {
            allImage.find { it.originUrl == url } ?: return@launchOnView
            progressMap[url] = percentage
            updateLoadState(url)
        }
    }

    /**
     * Toggles the bottom bar rather than closing the screen.
     */
    override fun dismiss() {
        binding.bottomActionLayout.run {
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun setDismissProgress(progress: Float) {
        if (view == null) return
        // The bar fades as the drag proceeds: a progress of 0.3 gives an alpha of 0.7.
        binding.bottomActionLayout.alpha = 1f - progress
    }

    override fun reset() {
        if (view == null) return
        activity?.finish()
    }

    override fun getHostActivity(): FragmentActivity {
        return activityLazy
    }

    /**
     * Posts the tag and current index so listeners learn which image is shown, then prepares the
     * clicked view as the shared element for a container-transform return transition and triggers
     * back navigation. The "tag" argument must exist, or the !! throws.
     */
    override fun onImageClick(view: View) {
        val tag = requireArguments().getString("tag")!!
        EventBus.post(PreviewImageEvent(tag, binding.imagePager.currentItem))
        val layoutParams1 = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams1
        ViewCompat.setTransitionName(view, transitionName)
        launchOnView {
            // Waits 16 ms, about one frame at 60 fps, after the layout change above before
            // building the transition.
            delay(16)
            val activity = getActivity() ?: return@launchOnView
            val decor = activity.findViewById<ViewGroup>(android.R.id.content)
            // Clears the content view's transition name so only the clicked view carries the
            // shared name.
            decor?.let { ViewCompat.setTransitionName(it, null) }
            val transition = MaterialContainerTransform().apply {
                addTarget(view)
                setScrimColor(0)
                setStartView(view)
            }
            activity.window.sharedElementReturnTransition = transition
            activity.findActivity()?.onBackPressed()
        }.invokeOnCompletion {
            finishOnError(it)
        }
    }

    private fun finishOnError(error: Throwable?) {
        if (error != null) {
            activity?.finish()
        }
    }

    /**
     * Releases the adapter's page bindings and cancels the preload of every image URL started in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.releaseBindings()
        images?.forEach {
            ImagePreloader.cancel(it.originUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "uris" list is required; the !! throws if it is missing.
        val allImage = requireArguments().getParcelableArrayList<PreviewImage>("uris")!!
        allImage.forEach {
            ImagePreloader.preload(it.originUrl, this)
        }
        this.images = allImage
        val layoutParams = binding.ivGiphyLabel.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = Insets2.statusBarHeight()
        binding.ivGiphyLabel.layoutParams = layoutParams

        // A negative index is clamped to 0.
        val startPos = requireArguments().getInt("index").coerceAtLeast(0)
        // Falls back to PostImage when the argument is absent or of another type.
        imageCacheType = (requireArguments().getSerializable("imgCacheType")
            as? ImageCacheType) ?: ImageCacheType.PostImage
        val imageLoadCallback: (String, Boolean) -> Unit = { url, success ->
            onImageLoadResult(url, success)
        }

        adapter = ImagePreviewAdapter(
            previewController = this,
            imageList = allImage,
            cacheTypeKey = imageCacheType,
            loadStateListener = imageLoadCallback
        )
        binding.imagePager.adapter = adapter
        binding.ivShare.isVisible = sourceType != null
        binding.ivShare.setOnClickListener(this)
        binding.ivLoadFailed.setOnClickListener(this)
        // Returning true consumes the long press after opening the sheet.
        adapter!!.setOnLongClickListener {
            showMoreSheet()
            true
        }

        // The jump happens before the page listener is added, so onPageSelected does not fire for
        // it; refreshIndicator is therefore called directly.
        binding.imagePager.setCurrentItem(startPos, false)
        refreshIndicator()

        // Captured by the listener so the previously shown page can be paused after each
        // selection.
        var lastIndex = binding.imagePager.currentItem
        binding.imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                refreshIndicator()
                setDrawableVisible(position, true)
                if (position != lastIndex) setDrawableVisible(lastIndex, false)
                lastIndex = position
                binding.ivGiphyLabel.isVisible = allImage.getOrNull(position)?.isGiphy == true
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Lets the host activity's postponed enter transition run now that the pager has content.
        activity?.startPostponedEnterTransition()
    }

    /**
     * Hides the indicator for zero or one image; otherwise it shows a 1-based position, such as
     * "3/7" for item 2 of 7, and then redraws the load state of the current image.
     */
    private fun refreshIndicator() {
        val adapter = this.adapter ?: return
        val count = adapter.getImageCount()
        if (count <= 1) {
            binding.tvPagerIndicator.visibility = View.GONE
            return
        }
        binding.tvPagerIndicator.visibility = View.VISIBLE
        binding.tvPagerIndicator.text = "${binding.imagePager.currentItem + 1}/${count}"
        val allImage = this.images ?: return
        allImage[binding.imagePager.currentItem].run {
            updateLoadState(originUrl)
        }
    }

    /**
     * Renders the overlay for the current page only. A failed URL shows just the failure icon.
     * Otherwise the ring shows progress / 100, so 45 gives 0.45, fades out at 100 or above, and
     * the hint appears only after a retry while progress is below 100.
     */
    private fun updateLoadState(url: String?) {
        if (view == null) return
        val allImage = this.images ?: return
        val progress = progressMap[url] ?: 0
        if (allImage[binding.imagePager.currentItem].originUrl != url) return
        if (loadedMap[url] == false) {
            binding.tvHint.visibility = View.GONE
            binding.ivLoadFailed.visibility = View.VISIBLE
            binding.loadingProgressView.visibility = View.GONE
        } else {
            binding.ivLoadFailed.visibility = View.GONE
            binding.loadingProgressView.visibility = View.VISIBLE
            binding.loadingProgressView.progress = progress / 100f
            // Cancels a pending fade so it cannot override the alpha reset below.
            progressAnimator?.cancel()
            if (progress >= 100) {
                progressAnimator = binding.loadingProgressView.fadeOut()
            } else {
                binding.loadingProgressView.alpha = 1f
            }
            val shouldShowHint = retryMarks[url] != null && progress < 100
            binding.tvHint.isVisible = shouldShowHint
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivShare -> {
                // Sharing needs the id, parent id and source type all present; any missing one
                // makes the click do nothing.
                val argId = argId ?: return
                val parentId = parentId ?: return
                val sourceType = sourceType ?: return
                when (sourceType) {
                    ContentType.POST -> {
                        ShareLinks.INSTANCE.shareUrl(
                            requireContext(),
                            ShareLinks.INSTANCE.sharePost(argId, parentId),
                            lifecycle,
                            "PostImagePreview"
                        )
                    }
                    else -> {}
                }
            }

            // Retry clears the failure so the next render shows progress, asks the adapter to
            // reload the original, and marks the URL so the hint can appear.
            R.id.ivLoadFailed -> {
                val allImage = this.images ?: return
                val index = binding.imagePager.currentItem
                val image = allImage[index]
                val url = image.originUrl
                loadedMap.remove(url)
                adapter?.loadOriginalImage(image, index)
                retryMarks[url] = true
                updateLoadState(url)
            }
        }
    }

    /**
     * Opens only while the fragment is at least resumed; the share entry is dropped through takeIf
     * and listOfNotNull when sourceType is null, and failures to show the sheet are logged.
     */
    private fun showMoreSheet() {
        val context = context ?: return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val actionNames = listOfNotNull<BottomAction.CellItem>(
            BottomAction.ButtonCell(
                BaseR.id.common_save,
                getString(WordingR.string.common_save),
                textColor = getColorCompat(context, BaseR.color.gray_02)
            ),
            BottomAction.ButtonCell(
                BaseR.id.common_share,
                getString(WordingR.string.common_share),
                textColor = getColorCompat(context, BaseR.color.gray_02)
            ).takeIf { sourceType != null }
        ).toTypedArray()
        val actionGroup = BottomAction.ActionGroup(actionNames)
        val cancelGroup = BottomAction.createCancelGroup(
            context,
            getColorCompat(context, BaseR.color.gray_03)
        )
        val sheet = BottomAction.newInstance(arrayOf(actionGroup, cancelGroup), clickListener = { view ->
            onMoreSheetClick(view)
        })
        runCatching {
            sheet.show(parentFragmentManager, "showMoreSheet")
        }.onFailure {
            it.logError()
        }
    }

    private fun onMoreSheetClick(view: View) {
        when (view.id) {
            // Sharing goes through the share button's click so it passes the same null checks as a
            // direct tap.
            BaseR.id.common_share -> binding.ivShare.performClick()
            BaseR.id.common_save -> onSaveClick()
        }
    }

    /**
     * Below Android 10 storage permission comes first: if checkAndRequestStorage does not handle
     * it, both storage permissions are requested directly and the save continues in
     * onPermissionResult. On later versions it saves at once.
     */
    private fun onSaveClick() {
        if (StoragePermissionDialog.isBelowAndroid10()) {
            val handled = StoragePermissionDialog.checkAndRequestStorage(
                requireContext(),
                permissionLauncher
            )
            if (!handled) {
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                permissionLauncher.launch(permissions)
            }
        } else {
            saveCurrentImage()
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // all() is true for an empty map, so an empty result is treated as granted.
        val allGranted = result.values.all { it }
        if (allGranted) saveCurrentImage()
        // Marks the request as made whether or not it was granted.
        StoragePermissionDialog.markPermissionRequested()
    }

    /**
     * Takes the original from cache first, then the thumbnail; nothing is downloaded because both
     * reads are cache-only. If neither is cached, an error toast is shown; exceptions from
     * saveToAlbum reach onSaveError.
     */
    private fun saveCurrentImage() {
        val adapter = this.adapter ?: return
        val image = adapter.getImage(binding.imagePager.currentItem) ?: return
        launchOnView {
            val thumb: File? = withContext(Dispatchers.IO) { loadOriginFile(image) }
                ?: withContext(Dispatchers.IO) { loadThumbFile(image) }
            if (thumb == null) {
                Logger.e(message = "No cache for preview image")
                AppToast.showError(getString(WordingR.string.image_save_to_album_error))
                return@launchOnView
            }
            withContext(Dispatchers.IO) { saveToAlbum(thumb) }
            AppToast.showSuccess(getString(WordingR.string.image_save_to_album_success))
        }.invokeOnCompletion {
            onSaveError(it)
        }
    }

    private fun onSaveError(error: Throwable?) {
        // Cancellation, for example when the view is destroyed mid-save, is not reported to the
        // user.
        if (error != null && error !is CancellationException) {
            Logger.error(throwable = error)
            AppToast.showError(getString(WordingR.string.image_save_to_album_error))
        }
    }

    private fun loadOriginFile(image: PreviewImage): File? {
        // submit().get() blocks until the load finishes, so this must run off the main thread as
        // saveCurrentImage does; a cache miss or any other failure becomes null.
        return runCatching {
            ImageLoader.with(this)
                .asFile()
                .load(image.originUrl)
                .onlyRetrieveFromCache(true)
                .cacheType(imageCacheType)
                .submit()
                .get()
        }.getOrNull()
    }

    private fun loadThumbFile(image: PreviewImage): File? {
        return runCatching {
            ImageLoader.with(this)
                .asFile()
                .load(image.thumbUrl)
                .onlyRetrieveFromCache(true)
                .cacheType(imageCacheType)
                .submit()
                .get()
        }.getOrNull()
    }

    private fun saveToAlbum(file: File) {
        // The type comes from the file's header bytes, not from the URL; an unrecognised type
        // yields an empty suffix and the exception below, which onSaveError reports.
        val mimeType = file.inputStream().use { DefaultImageHeaderParser().getType(it) }
        val type = mimeType.fileSuffix()
        if (type.isEmpty()) {
            throw IllegalStateException("Unrecognised image type")
        }
        // The name is PDB_ plus a timestamp down to milliseconds plus the detected suffix, so
        // saves made in different milliseconds get different names.
        val name = "PDB_" + SimpleDateFormat(
            "yyyyMMdd_HH_mm_ss_SSS",
            Locale.ENGLISH
        ).format(Date()) + type
        ImageUtil.run { file.saveFileToGallery(
            requireContext(),
            name,
            "PDB"
        ) }
    }

}
