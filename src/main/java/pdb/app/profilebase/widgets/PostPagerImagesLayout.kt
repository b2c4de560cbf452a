/*
 * Shows a post's images in a horizontal pager with a page indicator under it, and tints the
 * pager's radial gradient background toward a color sampled from each loaded image. setImages
 * fills the images list. On the first non-empty list it also creates a PagerAdapter and sizes the
 * pager. Each ImageHolder loads its image through ImageLoader, and ImageLoadListener reports
 * whether the load finished or failed. Progress from ImagePrefetcher and from the listener goes
 * into the shared loadProgress map, which progressData republishes so every observing holder
 * redraws its progress ring or failure icon. Sampled colors are stored per url and animated in
 * when their page is current.
 */
package pdb.app.profilebase.widgets

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.core.graphics.ColorUtils
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.LoadingProgressView
import pdb.app.base.wigets.PagerGestureImproveView
import pdb.app.base.wigets.PagerIndicator
import pdb.app.common.images.ImagesPreviewActivity
import pdb.app.profilebase.R as ProfileR
import pdb.app.repo.common.PreviewImage
import pdb.app.repo.post.PostImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.CenterCropTransformation
import unnamed.ContentType
import unnamed.DisplayUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import unnamed.ImageLoader
import unnamed.ImagePrefetcher
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ImageCacheType as ImageType
import unnamed.cacheType
import unnamed.Interpolators
import unnamed.Logger
import unnamed.PagerInterface
import unnamed.OnItemLongClickListener
import unnamed.ProgressListener
import unnamed.doOnDestroySafely
import unnamed.getColorCompat
import unnamed.hasSizes
import unnamed.isLargeImage
import unnamed.randomUuid
import unnamed.shortestScreenSide

/**
 * The host passes source data through setSource, which goes on to the preview screen. It passes a
 * lifecycle through setupListener, and when that lifecycle is destroyed the prefetcher progress
 * listeners are removed.
 */
class PostPagerImagesLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) :
    PagerGestureImproveView(context, attributeSet, style),
    PagerInterface,
    OnItemLongClickListener {

    private val pager = ViewPager2(context)
    private val indicator = PagerIndicator(context)
    /**
     * Cancelled before each new color animation and on detach, so two animators never write
     * gradientColors at once.
     */
    private var currentAnimator: Animator? = null
    /**
     * Set by setupListener. Holders created after that observe progressData with it, or with the
     * view tree owner when it is null.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var sourceType: ContentType? = null
    private var sourceId: String? = null
    private var sourceExtra: String? = null

    private val images = arrayListOf<PostImage>()
    /**
     * Despite its name, maps each image url to the vibrant color extracted from it. A present key
     * means extraction has finished for that url.
     */
    private val measuredHeights = ArrayMap<String, Int>()
    /**
     * Load state per url: 0.0 to 1.0 while loading, 1.0 once loaded, -1.0 after a failure. All
     * holders share it.
     */
    private val loadProgress = ArrayMap<String, Double>()
    /**
     * Alpha 45 of 255 is applied to every tint, so the gradient stays faint.
     */
    private val overlayAlpha = 45
    internal val defaultBgColor = ColorUtils.setAlphaComponent(context.getColorCompat(R.color.gray_05), overlayAlpha)
    private val contentBgColor = context.getColorCompat(R.color.content_bg)
    /**
     * Changed in place by animateBgColor. Index 0 is the tint and index 1 stays contentBgColor.
     */
    private val gradientColors = intArrayOf(defaultBgColor, contentBgColor)
    private val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors)

    /**
     * Republishes the same loadProgress instance on each change. Observers read the whole map and
     * pick out their own url.
     */
    private val progressData = MutableLiveData<ArrayMap<String, Double>>()
    private val progressListener = object : ProgressListener {
        override fun onProgress(url: String, isDone: Boolean, percentage: Int, bytesRead: Long, totalBytes: Long) {
            // post moves the update to the main thread, where progressData.value must be set. Late
            // progress for a url already marked loaded is ignored, so 1.0 is not overwritten.
            post { if (loadProgress[url] != 1.0) updateProgress(url, percentage) }
        }
    }

    init {
        addView(pager)
        indicator.setDimensions(DisplayUtils.dpToPx(2.5, context), DisplayUtils.dpToPxRounded(4, context))
        indicator.setColors(context.getColorCompat(R.color.pbdgreen_04), context.getColorCompat(R.color.gray_05))
        addView(indicator)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.currentPager = position
                // When no color is stored yet for the selected page, the tint stays as it is until
                // storeMeasuredHeight finds that page current.
                val previewImage = images.getOrNull(position)?.toPreviewImage() ?: return
                measuredHeights[previewImage.originUrl]?.let { height -> animateBgColor(height) }
            }
        })
        gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
        // The radius is three quarters of the screen width, e.g. 810 px on a 1080 px wide screen.
        gradientDrawable.gradientRadius = resources.displayMetrics.widthPixels * 3 / 4f
        pager.background = gradientDrawable
    }

    private fun updateProgress(url: String, percentage: Int) {
        if (loadProgress[url] == 1.0) return
        // The percent becomes a fraction, e.g. 45 -> 0.45, on the same scale where markLoaded's
        // 1.0 means done.
        loadProgress[url] = percentage.toDouble() / 100
        progressData.value = loadProgress
    }

    private fun layoutPager(w: Int) {
        // Fixed 1.33 aspect whatever the images' own ratios: a 1080 px wide view gives a 1436 px
        // tall pager.
        val h = (w * 1.33).toInt()
        pager.updateLayoutParams<FrameLayout.LayoutParams> {
            width = w
            height = h
        }
        indicator.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.CENTER_HORIZONTAL
            // The indicator sits 12 dp below the pager's bottom edge.
            topMargin = h + DisplayUtils.dpToPxRounded(12, context)
        }
    }

    /**
     * Used when setImages runs before the first layout, so measuredWidth is read at pre-draw, once
     * it is known.
     */
    private class LayoutRunnable(val view: View, val layout: PostPagerImagesLayout) : Runnable {
        override fun run() {
            layout.layoutPager(layout.measuredWidth)
        }
    }

    fun setImages(list: List<PostImage>?) {
        if (list == null) return
        // Null is ignored, and an equal list (same elements in the same order) skips setItems
        // entirely.
        if (images == list) return

        images.clear()
        images.addAll(list)
        indicator.pagerCount = list.size
        // The adapter and pager size are set only once, on the first non-empty list. Later lists
        // only replace the items.
        if (pager.adapter == null && list.isNotEmpty()) {
            pager.adapter = PagerAdapter(this).apply {
                setOnItemClickListener(this@PostPagerImagesLayout)
                setOnItemLongClickListener(this@PostPagerImagesLayout)
            }
            if (isLaidOut) {
                layoutPager(measuredWidth)
            } else {
                OneShotPreDrawListener.add(this, LayoutRunnable(this, this))
            }
        }
        // The indicator is hidden with zero or one image.
        indicator.isGone = list.size <= 1
        (pager.adapter as? PagerAdapter)?.setItems(list)
    }

    /**
     * The press counts as consumed only when onLongPressed is set: invoking it yields Unit, while
     * a missing callback yields null.
     */
    override fun onItemLongClick(adapter: BaseAdapter<*>, view: View, position: Int): Boolean =
        onLongPressed?.invoke((pager.adapter as PagerAdapter).getItem(position)) != null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentAnimator?.cancel()
    }

    /**
     * When hasSizes() is false, the medium entry of sizes is used if present, otherwise the image
     * itself. The resulting originUrl is the key for progress, colors and prefetcher listeners
     * throughout this class.
     */
    private fun PostImage.toPreviewImage(): PreviewImage {
        if (!hasSizes()) {
            return sizes.getMedium() ?: this
        }
        return this
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        images.getOrNull(position) ?: return
        // A tap on the failure icon rebinds the cell with payload 1. bindDataWithPayloads treats
        // that as a reload that keeps the label and the stored progress.
        if (view.id == ProfileR.id.ivImageLoadFailed) {
            (pager.adapter as PagerAdapter).notifyItemChanged(position, 1)
            return
        }
        (view as ImageCell).let {
            // If the cell is taller than its image view, only the image view is the shared
            // transition element; otherwise the whole cell is.
            val sharedView = if (it.measuredHeight > it.imageView.measuredHeight) it.imageView else it
            ImagesPreviewActivity.launch(
                context,
                sharedView,
                images,
                position,
                randomUuid(),
                sourceType = sourceType,
                id = sourceId,
                parentID = sourceExtra
            )
        }
    }

    var onLongPressed: ((PostImage) -> Unit)? = null

    fun containsUrl(url: String): Boolean {
        return measuredHeights.containsKey(url)
    }

    /**
     * The holder's primaryTask holds this strongly and ImageLoadListener holds it weakly. Once the
     * holder replaces it, it can be collected, and the old listener then does nothing.
     */
    data class PrimaryTask(val url: String, val layout: PostPagerImagesLayout)

    class ImageLoadListener(val weakReference: WeakReference<PrimaryTask>) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves Glide's own failure handling in place.
            val task = weakReference.get() ?: return false
            task.layout.markFailed(task.url)
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val task = weakReference.get() ?: return false
            task.layout.markLoaded(task.url)
            // Colors are extracted once per url. Later loads of the same url only update the
            // progress state.
            if (task.layout.containsUrl(task.url)) return false
            // Only bitmap, GIF and WebP drawables give a frame to sample. Any other drawable gets
            // no tint.
            val bmp = (resource as? BitmapDrawable)?.bitmap
                ?: (resource as? GifDrawable)?.firstFrame
                ?: (resource as? WebpDrawable)?.firstFrame
                ?: return false
            // Extract the image's vibrant color off the main thread to tint the pager background
            task.layout.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // With no view tree lifecycle owner nothing is launched. Palette runs on
                // Dispatchers.Default, and the color is stored back on lifecycleScope's main
                // dispatcher.
                val color = withContext(Dispatchers.Default) {
                    Palette
                        .from(bmp)
                        .generate()
                        .getVibrantColor(task.layout.defaultBgColor)
                }
                task.layout.storeMeasuredHeight(color, task.url)
            }
            return false
        }

    }

    private fun markFailed(url: String) {
        // showProgress turns any negative value into the failure icon.
        loadProgress[url] = -1.0
        progressData.value = loadProgress
    }

    private fun markLoaded(url: String) {
        loadProgress[url] = 1.0
        progressData.value = loadProgress
    }

    fun setupListener(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.doOnDestroySafely {
            // Uses the same url key that bindDataWithPayloads registered the listener under.
            images.forEach { ImagePrefetcher.removeProgressListener(it.toPreviewImage().originUrl) }
        }
    }

    fun setSource(type: ContentType, sourceId: String, typeExtra: String?) {
        sourceType = type
        this.sourceId = sourceId
        sourceExtra = typeExtra
    }

    private fun animateBgColor(color: Int) {
        currentAnimator?.cancel()
        // The animation starts from gradientColors[0] as it stands, so an interrupted animation
        // continues from its current color instead of jumping.
        currentAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            gradientColors[0],
            ColorUtils.setAlphaComponent(color, overlayAlpha)
        ).apply {
            duration = 300
            interpolator = Interpolators.standard
            addUpdateListener {
                val value = it.animatedValue as Int
                gradientColors[0] = value
                gradientColors[1] = contentBgColor
                // Reassigning the array makes the drawable redraw with the new values.
                gradientDrawable.colors = gradientColors
            }
            start()
        }
    }

    private fun storeMeasuredHeight(color: Int, url: String) {
        measuredHeights.put(url, color)
        // Animates only when url belongs to the current page. Other pages get their color in
        // onPageSelected.
        if (images.getOrNull(indicator.currentPager)?.toPreviewImage()?.originUrl == url) {
            animateBgColor(color)
        }
    }

    class PagerAdapter(val layout: PostPagerImagesLayout) : BaseAdapter<PostImage>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostImage> {
            return ImageHolder(
                ImageCell(context, inPager = true).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                },
                this
            )
        }

        class ImageHolder(imageCell: ImageCell, val adapter: PagerAdapter) : BaseViewHolder<PostImage>(imageCell, adapter) {
            private val cell = imageCell
            private val progressView: LoadingProgressView = LoadingProgressView(itemContext)
            /**
             * The bounds are 0.75 and 1.333. Ratios outside them get the see-all label, and 0.75
             * also sets the lowest height for wide images.
             */
            private val minRatio = 3 / 4f
            private val maxRatio = 4 / 3f
            private var failedImageView: PDBImageView? = null
            /**
             * Keeps the latest PrimaryTask strongly reachable for its weakly held listener.
             */
            private var primaryTask: PrimaryTask? = null

            init {
                attachLongClickListener(cell)
                with(progressView) {
                    innerRadius = DisplayUtils.dpToPx(20, itemContext)
                    cell.addView(this, FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER })
                }
                attachClickListener(cell)
                // If neither owner exists, this cell never receives progress updates.
                with(adapter.layout.lifecycleOwner ?: adapter.layout.findViewTreeLifecycleOwner()) {
                    this?.let { owner ->
                        adapter.layout.progressData.observe(owner) { map -> onProgressChanged(map) }
                    }
                }
            }

            override fun bindDataWithPayloads(data: PostImage, position: Int, payloads: MutableList<Any>?) {
                val placeHolder = payloads?.firstOrNull() == 1
                // Both branches give the shortest screen side.
                val w = if (adapter.layout.isLaidOut) itemContext.shortestScreenSide() else itemContext.shortestScreenSide()
                // The default height is 4/3 of the width, e.g. 1440 for w = 1080.
                val h0 = (maxRatio * w).toInt()
                var h = h0
                val image = adapter.layout.run {
                    data.toPreviewImage()
                }
                val url = image.originUrl
                val ratio = image.whRatio
                if (!placeHolder) {
                    if (data.isLargeImage || ratio < minRatio || ratio > maxRatio) {
                        cell.setLabel(R.drawable.ic_seeall)
                    } else {
                        cell.hideLabel()
                    }
                    Logger.debug("Post") { describe(position, image) }
                    // On a normal bind the progress for this url resets to 0.0, so the ring starts
                    // empty even if loadProgress held an older value.
                    ImagePrefetcher.addProgressListener(url, adapter.layout.progressListener)
                    adapter.layout.loadProgress[url] = 0.0
                }
                showProgress(progressView, adapter.layout.loadProgress[url] ?: 0.0)
                val request = ImageLoader.with(itemContext).load(url)
                // Wider than 3:4: the image is center-cropped and h = max(w / ratio, 0.75 w). With
                // w = 1080, ratio 1.0 gives 1080 and ratio 2.0 gives max(540, 810) = 810.
                if (ratio > minRatio) {
                    cell.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    h = maxOf((w * (1 / ratio)).toInt(), (w * minRatio).toInt())
                } else if (ratio < 2 / 5f) {
                    cell.imageView.setScaleType(ImageView.ScaleType.FIT_START)
                    request.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    request.transform(CenterCropTransformation())
                } else if (ratio < minRatio) {
                    cell.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                } else if (ratio < maxRatio) {
                    h = minOf((w * (1 / ratio)).toInt(), h)
                    cell.imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                } else {
                    cell.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                }
                cell.resize(w, h)
                // When a small size exists, it loads at the cell's size without animation as the
                // thumbnail shown before the full image.
                data.sizes.getSmall()?.originUrl?.let {
                    val smallTask = ImageLoader.with(itemContext).load(it)
                        .cacheType(ImageType.PostImage)
                        .override(w, h)
                    request.thumbnail(smallTask.dontAnimate())
                }
                request.listener(
                    ImageLoadListener(WeakReference(PrimaryTask(url.orEmpty(), adapter.layout).also { primaryTask = it }))
                )
                request.cacheType(ImageType.PostImage).into(cell.imageView)
            }

            private fun showProgress(progressView: LoadingProgressView, progress: Double) {
                if (progress < 0) {
                    // The alert icon is created once per holder and inserted at index 0, below the
                    // other children. It is wired to the click listener, so tapping it reaches
                    // onItemClick.
                    if (failedImageView == null) {
                        failedImageView = PDBImageView(itemContext).apply {
                            setImageResource(R.drawable.ic_system_alert)
                            DisplayUtils.dpToPxRounded(10, itemContext).let {
                                setPadding(it, it, it, it)
                            }
                            imageTintList = ColorStateList.valueOf(itemContext.getColorCompat(R.color.sematic_error))
                            id = ProfileR.id.ivImageLoadFailed
                            cell.addView(this, 0, FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER })
                            attachClickListener(this)
                        }
                    }
                    failedImageView!!.run {
                        isGone = false
                    }
                    progressView.isGone = true
                    return
                }
                failedImageView?.isGone = true
                progressView.progress = progress.toFloat()
                // At 1.0 or above the progress view is hidden.
                progressView.isGone = progress >= 1
            }

            private fun onProgressChanged(map: Map<String, Double>) {
                // Each change to the shared map reaches every holder, and each holder reads only
                // its own item's url. It returns when its position has no item.
                val image = adapter.itemAt(absoluteAdapterPosition) ?: return
                showProgress(progressView, map[adapter.layout.run { image.toPreviewImage() }.originUrl] ?: 0.0)
            }

            companion object {
                private fun describe(position: Int, image: PreviewImage): String {
                    // Debug text: page position, image width and height, and url.
                    return "PostPager $position ${image.width},${image.height} ->  ${image.originUrl}"
                }
            }
        }
    }
}
