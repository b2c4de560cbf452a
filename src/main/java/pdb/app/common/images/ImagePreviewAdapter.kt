/*
 * Drives a ViewPager of full-screen image previews, inflating one page per PreviewImage and
 * showing each entry in either an animated image view or a tiled subsampling view. Animated
 * entries go straight into the animated view through Glide. Other entries first try cache-only
 * lookups for the original file and the thumbnail, then download the original and route the file
 * by MIME type to either tiled display or plain Glide display. Page bindings and load jobs live in
 * maps keyed by URL plus position, so destroyItem, getBinding and loadOriginalImage find the page
 * that instantiateItem registered. Taps, drags and dismiss progress are forwarded to the
 * ImageActions controller.
 */
package pdb.app.common.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.wigets.LoadingView
import pdb.app.common.databinding.ItemPagerPhotoviewBinding
import pdb.app.common.images.base.FingerDragHelper
import pdb.app.common.images.base.SubsamplingScaleImageViewDragClose
import pdb.app.common.images.base.photoview.PhotoView
import pdb.app.repo.common.PreviewImage
import unnamed.CrossFadeFactory
import unnamed.ImageLoadTracker
import unnamed.ImageUtil
import unnamed.Logger
import unnamed.OnControlListener
import unnamed.OnPhotoTapListener
import unnamed.PreviewImageUtils
import unnamed.getCpuFirst
import unnamed.getCpuSecond
import unnamed.mapTo
import unnamed.orElse

/**
 * @Description 图片预览分页适配器
 */
class ImagePreviewAdapter(
    private val previewController: ImageActions,
    imageList: List<PreviewImage>,
    private val cacheTypeKey: Key,
    private var loadStateListener: ((imgUrl: String, success: Boolean) -> Unit)?,
) : PagerAdapter() {
    /**
     * Own copy, filled in the init block, so later changes to the caller's list don't alter the
     * pager's count or contents.
     */
    private val imageList = mutableListOf<PreviewImage>()
    /**
     * Bindings of the pages currently instantiated, keyed by myKey. Entries are added in
     * instantiateItem and removed in destroyItem or releaseBindings.
     */
    private val bindings = ArrayMap<String, ItemPagerPhotoviewBinding>()
    /**
     * Applied to both views of every page created after it is set; pages already built keep the
     * listener they were given.
     */
    private var onLongClickListener: View.OnLongClickListener? = null
    /**
     * Holds at most one load coroutine per page key; instantiateItem cancels the previous one
     * before starting another for the same key.
     */
    private val loadJobs = ArrayMap<String, Job>()
    /**
     * Joins the URL and position so the same URL on two pages gets two keys, e.g. "a.jpg" at 3
     * gives "a.jpg-3"; a null receiver is rendered as "null", as in "null-3".
     */
    private fun String?.myKey(position: Int) = "${this}-$position"

    init {
        this.imageList.addAll(imageList)
    }

    /**
     * Picks the minimum scale type and the minimum, maximum and double-tap scales by comparing the
     * image size with the values of getCpuSecond and getCpuFirst, which are used here as screen
     * height and width. The first matching branch wins, in the order below.
     */
    private fun applyScaleLimits(
        imgWidth: Float,
        imgHeight: Float,
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose
    ) {
        subsamplingScaleImageView.setImageOrientation(-1)
        val aspectRatio = imgWidth / imgHeight
        val screenH = getCpuSecond().toFloat()
        val screenW = getCpuFirst().toFloat()
        when {
            // 宽度比较小，长长图
            imgHeight > screenH && aspectRatio < 0.4f -> {
                // Tall, narrow case: the width is fitted to the screen width. Example with screenW
                // 1080, screenH 2340 and a 1080x5000 image: the ratio is 0.216, so the min scale
                // is 1 and the max and double-tap scales are 2.
                subsamplingScaleImageView.setMinimumScaleType(4)
                subsamplingScaleImageView.setImageMinScale(screenW / imgWidth)
                subsamplingScaleImageView.setMaxScale((screenW / imgWidth) * 2f)
                subsamplingScaleImageView.setDoubleTapZoomScale((screenW / imgWidth) * 2f)
            }

            // 横向长图
            imgWidth > screenW && aspectRatio > (screenH / screenW) + 0.5f -> {
                // Wide case: the ratio must exceed screenH/screenW plus 0.5. On 1080x2340 that
                // threshold is about 2.67, so a 4000x1000 image (ratio 4) lands here, and
                // double-tap scales it to 2340/1000 = 2.34 to fill the height.
                subsamplingScaleImageView.setMinimumScaleType(1)
                subsamplingScaleImageView.setImageMinScale(minScale)
                subsamplingScaleImageView.setMaxScale(maxScale)
                subsamplingScaleImageView.setDoubleTapZoomScale(screenH / imgHeight)
            }

            // 宽度小于屏幕的图
            imgWidth < screenW -> {
                // Narrower than the screen: the min scale fills the width and the max doubles it,
                // e.g. a 500-wide image on a 1080-wide screen gives 2.16 and 4.32.
                subsamplingScaleImageView.setMinimumScaleType(3)
                subsamplingScaleImageView.setImageMinScale(screenW / imgWidth)
                subsamplingScaleImageView.setMaxScale((screenW * 2) / imgWidth)
                subsamplingScaleImageView.setDoubleTapZoomScale((screenW * 2) / imgWidth)
            }

            else -> {
                // Any other size falls back to the same defaults that instantiateItem sets before
                // loading.
                subsamplingScaleImageView.setMinimumScaleType(1)

                subsamplingScaleImageView.setImageMinScale(minScale)
                subsamplingScaleImageView.setMaxScale(maxScale)
                subsamplingScaleImageView.setDoubleTapZoomScale(doubleTapScale)
            }
        }
    }

    /**
     * Shared defaults for both views. They are declared after applyScaleLimits but initialized at
     * construction, before any page is created.
     */
    private val animDuration = 250
    private val minScale = 0.45f
    private val doubleTapScale = 2.5f
    private val maxScale = 5f

    /**
     * Drops the page's binding, detaches its view and releases both image views. Each release is
     * wrapped separately, so an exception in the static view doesn't stop the animated view from
     * being cleared.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val imageBinding = bindings.remove(imageList[position].originUrl.myKey(position))
        container.removeView(obj as View)
        val it = imageBinding
        try {
            it?.staticView.run {
                this?.recycle()
                this?.destroyDrawingCache()
                this?.releaseSource()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            it?.animView.run {
                this?.destroyDrawingCache()
                this?.setImageBitmap(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCount(): Int {
        return imageList.size
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the ViewPager discards every
     * page and calls instantiateItem again.
     */
    override fun getItemPosition(obj: Any): Int {
        return -2 //which is turn means call instantiateItem
    }

    /**
     * Inflates the page, configures both views with default zoom limits, wires gestures to the
     * controller, registers the binding and then starts loading. The returned view is also the
     * object checked by isViewFromObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(container.context)
            .inflate(
                pdb.app.common.R.layout.item_pager_photoview,
                container,
                false
            )
        val imageBinding = ItemPagerPhotoviewBinding.bind(view)
        imageBinding.also {
            it.animView.setOnLongClickListener(onLongClickListener)
            it.staticView.setOnLongClickListener(onLongClickListener)
            val loadingView = it.loadingView
            val fingerDragHelper = it.fingerDragHelper
            val subsamplingScaleImageView = it.staticView
            val animImageView = it.animView
            val previewImage = imageList[position]
            val originUrl = previewImage.originUrl.orEmpty()
            val thumbUrl = previewImage.thumbUrl

            // Defaults are applied before the real size is known; the static path later overrides
            // them through applyScaleLimits.
            subsamplingScaleImageView.setMinimumScaleType(1)
            subsamplingScaleImageView.setDoubleTapZoomStyle(1)
            subsamplingScaleImageView.setDoubleTapZoomDuration(animDuration)
            subsamplingScaleImageView.setImageMinScale(minScale)
            subsamplingScaleImageView.setMaxScale(maxScale)
            subsamplingScaleImageView.setDoubleTapZoomScale(doubleTapScale)
            animImageView.setZoomTransitionDuration(animDuration)
            animImageView.maximumScale = maxScale
            animImageView.scaleType = ImageView.ScaleType.FIT_CENTER

            // Each new page resets the controller's dismiss progress to 0.
            previewController.setDismissProgress(0f)
            // The static view reports its taps as either dismiss or reset, and each is sent to the
            // controller.
            subsamplingScaleImageView.setOnTapListener(object : OnControlListener {
                override fun onDismiss() {
                    previewController.dismiss()
                }

                override fun onReset() {
                    previewController.reset()
                }
            })
            // On the animated view, a tap on the photo resets and a tap outside it dismisses.
            animImageView.setOnPhotoTapListener(object : OnPhotoTapListener {
                override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                    previewController.reset()
                }

                override fun onOutsidePhotoTap(imageView: ImageView?) {
                    previewController.dismiss()
                }
            })
            // Before a drag-exit, the controller receives whichever view is visible, since only
            // one of the two is shown at a time.
            fingerDragHelper.setOnPreExitListener {
                // 两个view可能处于不同状态，判断再更新
                previewController.onImageClick(
                    if (animImageView.visibility == View.VISIBLE) animImageView
                    else subsamplingScaleImageView
                )
            }
            fingerDragHelper.setOnAlphaChangeListener(object :
                FingerDragHelper.OnAlphaChangeListener {

                override fun onAlphaChange(ev: MotionEvent?, alpha: Float) {
                    // Drag distance becomes progress by dividing its magnitude by 500 and capping
                    // at 1: -250 gives 0.5, and 800 gives 1.
                    val absAlpha = abs(alpha)
                    previewController.setDismissProgress(
                        (absAlpha / 500).coerceAtMost(1f)
                    )
                }
            })

            // Registered before loading starts, so loadOriginalImage and getBinding can reach the
            // page while its load is still running.
            bindings[originUrl.myKey(position)] = it

            container.addView(view)

            // Animated entries show the animated view and load the original, with the thumbnail as
            // Glide's thumbnail request; the static view stays hidden.
            if (PreviewImageUtils.isAnimated(previewImage)) {
                animImageView.visibility = View.VISIBLE
                subsamplingScaleImageView.visibility = View.GONE
                Glide.with(previewController.hostActivity).asDrawable()
                    .load(previewImage.originUrl)
                    .signature(cacheTypeKey)
                    .thumbnail(
                        Glide.with(previewController.hostActivity)
                            .asDrawable()
                            .signature(cacheTypeKey)
                            .load(thumbUrl)
                    )
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            loadingView.visibility = View.GONE
                            val m = model as? String
                            if (m != null) {
                                loadStateListener?.invoke(m, false)
                            }
                            // Returning false lets Glide still deliver the failure or the drawable
                            // to animImageView.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            loadingView.visibility = View.GONE
                            val m = model as? String
                            // The listener is called only when the model is a String; success also
                            // marks the URL as loaded in ImageLoadTracker.
                            if (m != null) {
                                loadStateListener?.invoke(m, true)
                                ImageLoadTracker.markLoaded(m)
                            }
                            return false
                        }
                    })
                    .into(animImageView)
            } else {
                // Scale limits come from the sizes stored on the PreviewImage; showLocalImage
                // later recomputes them from the file itself.
                applyScaleLimits(
                    previewImage.width.toFloat(),
                    previewImage.height.toFloat(),
                    subsamplingScaleImageView
                )
                // 加载图片
                loadJobs[originUrl.myKey(position)]?.cancel()
                // Runs in the host activity's lifecycleScope, so the work is cancelled when that
                // lifecycle is destroyed. The two lookups below run in parallel on the IO
                // dispatcher.
                loadJobs[originUrl.myKey(position)] = previewController.hostActivity.lifecycleScope.launch {
                    var previewBitmap: Bitmap? = null
                    // Cache-only thumbnail lookup with a 100 ms limit. An empty thumbnail URL, a
                    // cache miss, a timeout or any other exception all give null.
                    val deferredPreview = async(Dispatchers.IO) {
                        Logger.errorLazy("Preview") { "start preview $thumbUrl" }
                        val f = try {
                            if (thumbUrl.isNullOrEmpty()) null
                            else Glide.with(previewController.hostActivity)
                                .asBitmap()
                                .load(thumbUrl)
                                .signature(cacheTypeKey)
                                .onlyRetrieveFromCache(true)
                                .submit()
                                .get(100L, TimeUnit.MILLISECONDS)
                        } catch (ex: Throwable) {
                            null
                        }
                        // Also stored in previewBitmap for the original-file branch. That branch
                        // reads it without awaiting, so it is null if this lookup has not finished
                        // yet.
                        previewBitmap = f
                        Logger.errorLazy("Preview") { "end preview $thumbUrl  $f" }
                        f
                    }
                    // Cache-only lookup of the original file with a 60 ms limit; any exception,
                    // including a timeout, gives null.
                    val deferredOrigin = async(Dispatchers.IO) {
                        Logger.errorLazy("Preview") { "start original $originUrl" }
                        val f = try {
                            Glide.with(previewController.hostActivity)
                                .asFile()
                                .load(originUrl)
                                .signature(cacheTypeKey)
                                .onlyRetrieveFromCache(true)
                                .submit()
                                .get(60L, TimeUnit.MILLISECONDS)
                        } catch (ex: Throwable) {
                            null
                        }
                        Logger.errorLazy("Preview") { "end origin $originUrl  $f" }
                        f
                    }
                    val file = deferredOrigin.await()

                    // A cached original is shown at once, and the download below is skipped.
                    if (file != null) {
                        Logger.errorLazy("Preview") { "success origin $originUrl  $file" }
                        loadImageFromFile(
                            originUrl, file,
                            subsamplingScaleImageView,
                            animImageView,
                            loadingView,
                            bitmap = previewBitmap,
                            previewImage.width,
                            previewImage.height,
                            previewImage.type
                        )
                        return@launch
                    } else {
                        // Without a cached original, a cached thumbnail is shown as the preview
                        // over a placeholder colour while the download runs. Both are sized to the
                        // PreviewImage dimensions.
                        deferredPreview.await()?.let {
                            Logger.errorLazy("Preview") { "setup preview $thumbUrl  $file" }
                            val placeholder = ImageSource
                                .resource(R.color.common_placeholder_color)
                                .apply { dimensions(previewImage.width, previewImage.height) }
                            val pre = ImageSource
                                .bitmap(it)
                                .apply { dimensions(previewImage.width, previewImage.height) }
                            subsamplingScaleImageView.setImage(placeholder, pre)
                        }
                    }

                    // Downloads the original through submit() with no view target. The listener
                    // alone handles the result, which is why both callbacks return true.
                    Glide.with(previewController.hostActivity)
                        .asFile()
                        .load(originUrl)
                        .signature(cacheTypeKey)
                        .addListener(object : RequestListener<File> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<File?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // On failure, the static view is shown with zoom disabled and the
                                // loading view is hidden.
                                loadStateListener?.invoke(model as String, false)
                                showStaticImage(
                                    subsamplingScaleImageView,
                                    animImageView,
                                    loadingView,
                                    e
                                )
                                return true
                            }

                            override fun onResourceReady(
                                resource: File,
                                model: Any,
                                target: Target<File?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                Logger.errorLazy("Preview") { "success download $originUrl  $resource" }
                                // The downloaded file goes through the same routing as a cached
                                // one, but without a thumbnail or declared size.
                                loadStateListener?.invoke(model as String, true)
                                loadImageFromFile(
                                    originUrl, resource,
                                    subsamplingScaleImageView,
                                    animImageView,
                                    loadingView,
                                    type = previewImage.type
                                )
                                return true
                            }
                        })
                        .submit()
                }
            }

        }
        return view
    }

    /**
     * Pages are identified by their root view, which is the object instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    fun getImageCount(): Int{
        return imageList.size
    }

    /**
     * Returns null when the index is outside the list, the entry has no original URL, or that page
     * isn't instantiated.
     */
    fun getBinding(index: Int): ItemPagerPhotoviewBinding? {
        val key = imageList.getOrNull(index)?.originUrl?.myKey(index) ?: return null
        return bindings[key]
    }

    /**
     * Unlike getBinding, this throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getImage(position: Int) = imageList[position]


    /**
     * Falls back to the static view with zoom disabled and hides the loading view; the work is
     * posted to the lifecycleScope.
     */
    private fun showStaticImage(
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose,
        animImageView: ImageView,
        loadingView: LoadingView,
        e: GlideException?,
    ) {
        previewController.hostActivity.lifecycleScope.launch {
            loadingView.visibility = View.GONE
            animImageView.visibility = View.GONE
            subsamplingScaleImageView.visibility = View.VISIBLE
            subsamplingScaleImageView.setZoomEnabled(false)
        }
    }

    /**
     * Shows a local file in the animated view through Glide; it is used for images that need no
     * tiling. Animated WebP, as judged by ImageUtil from the URL and path, gets a cross-fade and
     * RESOURCE disk caching; anything else is cached with ALL.
     */
    private fun loadPreviewImage(
        originUrl: String,
        path: String,
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose,
        animImageView: ImageView,
        loadingView: LoadingView,
    ) {
        animImageView.visibility = View.VISIBLE
        subsamplingScaleImageView.visibility = View.GONE
        if (ImageUtil.isAnimatedWebp(originUrl, path)) {
            // 动画展示
            val crossFadeFactory = CrossFadeFactory()
            Glide.with(previewController.hostActivity)
                .load(path)
                .signature(cacheTypeKey)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.with(crossFadeFactory))
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Either outcome hides the loading view; returning false leaves display of
                        // the result or error to Glide.
                        loadingView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView.visibility = View.GONE
                        return false
                    }
                })
                .into(animImageView)
        } else {
            Glide.with(previewController.hostActivity)
                .asDrawable()
                .load(path)
                .signature(cacheTypeKey)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView.visibility = View.GONE
                        return false
                    }
                })
                .into(animImageView)
        }
    }

    /**
     * Shows a local file in the tiled view, applying scale limits from the file's real size first.
     * A bitmap, when given, becomes the low-resolution preview shown until the tiles load.
     */
    private fun showLocalImage(
        path: String,
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose,
        animImageView: ImageView,
        loadingView: LoadingView,
        bitmap: Bitmap?,
        w: Int,
        h: Int,
        type: String?
    ) {
        val startLoadTime = SystemClock.uptimeMillis()
        animImageView.visibility = View.GONE
        subsamplingScaleImageView.visibility = View.VISIBLE
        applyScaleFromFile(path, subsamplingScaleImageView)
        val image = ImageSource.uri(Uri.fromFile(File(path)))
        // Dimensions are set only when there is a preview, because SubsamplingScaleImageView needs
        // the full image size to place a preview bitmap.
        if (bitmap != null) {
            image.dimensions(w, h)
        }
        // Tiling is turned off when the type is bmp, compared without regard to case.
        if ("bmp".equals(type, ignoreCase = true)) {
            image.tilingDisabled()
        }
        // Measures only setup time; the time until the image is ready is logged in onReady.
        Logger.errorLazy("Preview") {
            "loadImageStatic setImage cost " + (SystemClock.uptimeMillis() - startLoadTime) + "ms"
        }
        subsamplingScaleImageView.setImage(
            image,
            bitmap?.mapTo {
                val pre = ImageSource
                    .bitmap(this)
                Logger.errorLazy("Preview") { "preview size $w,$h" }
                pre.dimensions(w, h)
                pre
            }
        )
        // The loading view is hidden only when onReady fires; the error callbacks leave it as it
        // is.
        subsamplingScaleImageView.setOnImageEventListener(object :
            SubsamplingScaleImageViewDragClose.OnImageEventListener {
            override fun onReady() {
                loadingView.visibility = View.GONE
                Logger.errorLazy("Preview") {
                    "loadImageStatic ready cost " + (SystemClock.uptimeMillis() - startLoadTime) + "ms"
                }
            }

            override fun onImageLoaded() {}
            override fun onPreviewLoadError(e: Exception?) {}
            override fun onImageLoadError(e: Exception?) {}
            override fun onTileLoadError(e: Exception?) {}
            override fun onPreviewReleased() {}
        })
    }

    fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        this.onLongClickListener = listener
    }

    /**
     * Only delegates to PagerAdapter.
     */
    override fun setPrimaryItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * Routes a file on disk to the right view once its MIME type is known. It runs in the
     * lifecycleScope and first marks the URL as loaded in ImageLoadTracker. The defaults of a null
     * bitmap and zero size are what the download paths use.
     */
    private fun loadImageFromFile(
        originUrl: String,
        file: File,
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose,
        animImageView: ImageView,
        loadingView: LoadingView,
        bitmap: Bitmap? = null,
        w: Int = 0,
        h: Int = 0,
        type: String? = null
    ) {
        previewController.hostActivity.lifecycleScope.launch {
            ImageLoadTracker.markLoaded(originUrl)
            val absolutePath = file.absolutePath
            val imageMimeType = ImageUtil.getImageMimeType(absolutePath)
            // needsCompression decides the route: true goes to the tiled view, with the type
            // falling back to the detected MIME type when none was given; false goes to Glide
            // display in the animated view.
            if (ImageUtil.needsCompression(
                    imageMimeType,
                    originUrl,
                    absolutePath
                )
            ) {
                // 长图、大图
                showLocalImage(
                    absolutePath, subsamplingScaleImageView, animImageView,
                    loadingView, bitmap, w, h, type.orElse { imageMimeType }
                )
            } else {
                // 小图展示
                loadPreviewImage(
                    originUrl, absolutePath,
                    subsamplingScaleImageView, animImageView, loadingView
                )
            }
        }
    }

    /**
     * Clears the state listener so any callback arriving later reports nothing. It then releases
     * the views of every registered page and empties the map; an exception stops the loop and is
     * printed.
     */
    fun releaseBindings() {
        loadStateListener = null
        try {
            bindings.forEach {
                it.value.staticView.destroyDrawingCache()
                it.value.staticView.releaseSource()
                it.value.animView.destroyDrawingCache()
                it.value.animView.setImageBitmap(null)
            }
            bindings.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads the original for a page that is currently instantiated; if no binding exists for
     * this URL and index, nothing happens.
     */
    fun loadOriginalImage(
        previewImage: PreviewImage,
        index: Int
    ) {
        val originUrl = previewImage.originUrl.orEmpty()
        val key = originUrl.myKey(index)
        val binding = bindings[key] ?: return
        val animView = binding.animView
        val staticView = binding.staticView
        val loadingView = binding.loadingView

        Glide.with(previewController.hostActivity)
            .asFile()
            .load(originUrl)
            .signature(cacheTypeKey)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File?>,
                    isFirstResource: Boolean
                ): Boolean {
                    loadStateListener?.invoke(model as String, false)
                    // On failure, animated entries keep their view and only lose the loading view;
                    // static entries fall back as in showStaticImage.
                    if(PreviewImageUtils.isAnimated(previewImage)){
                        previewController.hostActivity.lifecycleScope.launch {
                            loadingView.visibility = View.GONE
                        }
                    }else{
                        showStaticImage(staticView, animView, loadingView, e)
                    }
                    return true
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loadStateListener?.invoke(model as String, true)
                    // Passes no thumbnail or size, so showLocalImage sets no preview and no
                    // dimensions.
                    loadImageFromFile(
                        originUrl,
                        resource,
                        staticView,
                        animView,
                        loadingView
                    )
                    return true
                }
            }).submit()
    }

    /**
     * size[0] is used as the width and size[1] as the height.
     */
    private fun applyScaleFromFile(
        path: String,
        subsamplingScaleImageView: SubsamplingScaleImageViewDragClose
    ) {
        val size = ImageUtil.getImageSizeFromPath(path)
        applyScaleLimits(
            size[0].toFloat(),
            size[1].toFloat(),
            subsamplingScaleImageView
        )
    }

}
