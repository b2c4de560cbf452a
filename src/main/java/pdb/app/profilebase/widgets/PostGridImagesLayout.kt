/*
 * Lays out post images as cells placed by absolute margins inside a FrameLayout, loads each cell's
 * picture with ImageLoader, and opens a full-screen preview when a cell is tapped. setImages
 * drives the flow: it picks a width, reuses or creates one ImageCell per image, sizes and
 * positions it with applyCellLayout, chooses a scale mode with layoutMode, and then trims leftover
 * cells. The stored images list is swapped in only at the end of setImages, so during the loop it
 * still holds the previous list. setSource, fixedWidth, staticWidth, extraScale and imageCellPool
 * should be set before setImages or a click, since both read them.
 */
package pdb.app.profilebase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.common.images.ImagesPreviewActivity
import pdb.app.profilebase.R
import pdb.app.repo.common.PreviewImage
import pdb.app.repo.post.PostImage
import pdb.app.wording.R as WordingR
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.CenterCropTransformation
import unnamed.ContentType
import unnamed.EventBus
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.PreviewImageEvent
import unnamed.ImageCacheType as Type
import unnamed.cacheType
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getChildAtOrNull
import unnamed.isGif
import unnamed.isWebp
import unnamed.randomUuid

/**
 * Grid of post images:
 *
 * - One image: sized by its width/height ratio
 * - Two images: two squares in a row
 * - Three images: three squares in a row
 * - Four images: 2x2 squares
 * - More than four images: rows of three squares
 */
@StabilityInferred(parameters = 0)
class PostGridImagesLayout
@JvmOverloads
constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = -1,
) : FrameLayout(context, attributeSet, style), View.OnClickListener {

  val hasImages: Boolean get() = images.isNotEmpty()

  // Holds the list from the last setImages call; onClick reads it, and setImages compares against
  // it to skip reloading unchanged cells.
  private val images = arrayListOf<PostImage>()
  private val spacing = dpToPxRounded(3, context)
  // Splits single images into bands by whRatio: below 0.75, 0.75 to 1, 1 to about 1.333 (1/0.75),
  // and above that.
  private val ratioThreshold = 0.75f
  private var sourceType: ContentType? = null
  private var sourceId: String? = null
  private var sourceLabel: String? = null
  private var loadJob: Job? = null
  // Subtracted from the screen width only when the view is not laid out yet and staticWidth is
  // null; it defaults to 84dp when the attribute is absent.
  var imageConsumeWidth = 0

  var extraScale = 1f
  var staticWidth: Int? = null
  var fixedWidth: Int? = null
  var imageCellPool: Pools.SimplePool<ImageCell>? = null

  init {
    context.obtainStyledAttributes(attributeSet, R.styleable.PostGridImagesLayout).run {
      try {
        imageConsumeWidth = getDimensionPixelSize(
          R.styleable.PostGridImagesLayout_imageConsumeWidth,
          dpToPxSystemRounded(100 - 16),
        )
      } finally {
        recycle()
      }
    }
  }

  // Prefers the small size, then medium, and falls back to the PostImage itself.
  fun selectPreviewImage(image: PostImage): PreviewImage {
    return image.sizes.getSmall() ?: image.sizes.getMedium() ?: image
  }

  // For example, whRatio 0.3 gives 2 whatever the count, because the extreme check wins; whRatio
  // 0.8 with one image gives 1, and with two images gives 0.
  fun layoutMode(image: PreviewImage, imagesCount: Int): Int {
    // 0 - center crop
    // 1 - fit center
    // 2 - fit start
    val extremeRatio = image.whRatio < 0.4f || image.whRatio > 2.5f
    val fitCenter = imagesCount <= 1 && ratioThreshold < image.whRatio && image.whRatio < 1f
    return if (extremeRatio) {
      2
    } else if (fitCenter) {
      1
    } else {
      0
    }
  }

  fun createImageCell(): ImageCell {
    return ImageCell(context)
  }

  fun setSource(type: ContentType, sourceId: String, sourceLabel: String?) {
    this.sourceType = type
    this.sourceId = sourceId
    this.sourceLabel = sourceLabel
  }

  // FrameLayout stacks children, so each cell is placed by marginStart and topMargin. For one
  // image with totalWidth 1000: whRatio 0.5 gives 562x750; 0.9 gives 675x750; 1.2 gives height 562
  // and width 674; 2.0 gives 750x562; exactly 1 gives 750x750.
  fun applyCellLayout(
    params: FrameLayout.LayoutParams,
    index: Int,
    imagesCount: Int,
    totalWidth: Int,
    image: PostImage,
  ) {
    var width: Int
    val height: Int
    var marginTop = 0
    var marginStart = 0

    when (imagesCount) {
      1 -> {
        width = (totalWidth * 0.75).toInt()
        if (image.whRatio < ratioThreshold) {
          // too tall
          height = width
          width = (width * 0.75).toInt()
        } else if (ratioThreshold <= image.whRatio && image.whRatio < 1f) {
          height = width
          width = (width * image.whRatio).toInt()
        } else if (1f / ratioThreshold >= image.whRatio && image.whRatio > 1f) {
          height = (width * 0.75).toInt()
          width = (height * image.whRatio).toInt()
        } else if (image.whRatio > 1f / ratioThreshold) {
          height = (width * 0.75).toInt()
        } else {
          height = width
        }
      }

      2 -> {
        // With totalWidth 1000 and spacing 9, each square is 495 wide and the second starts at
        // 504.
        width = (totalWidth - spacing) / 2
        height = width
        marginStart = width * index + spacing * index
        marginTop = 0
      }

      3 -> {
        width = (totalWidth - spacing * 2) / 3
        height = width
        marginStart = width * index + spacing * index
        marginTop = 0
      }

      4 -> {
        width = (totalWidth - spacing) / 2
        height = width
        // index % 2 is the column and index / 2 the row, so index 3 sits at column 1, row 1.
        marginStart = width * (index % 2) + spacing * (index % 2)
        marginTop = width * (index / 2) + spacing * (index / 2)
      }

      else -> {
        // Covers five or more images; rows wrap every three cells.
        width = (totalWidth - spacing * 2) / 3
        height = width
        marginStart = width * (index % 3) + spacing * (index % 3)
        marginTop = width * (index / 3) + spacing * (index / 3)
      }
    }

    params.width = width
    params.height = height
    params.marginStart = marginStart
    params.topMargin = marginTop
  }

  fun setImages(images: List<PostImage>) {
    visibility = if (images.isNotEmpty()) VISIBLE else GONE
    // fixedWidth wins outright. Otherwise the width is the measured width once laid out, else
    // staticWidth, else screen width minus imageConsumeWidth, and whichever is used is scaled by
    // extraScale.
    val relayoutWidth = fixedWidth ?: run {
      val fullWidth = if (isLaidOut) {
        measuredWidth
      } else {
        staticWidth ?: resources.displayMetrics.widthPixels - imageConsumeWidth
      }
      (fullWidth * extraScale).roundToInt()
    }

    images.forEachIndexed { index, postImage ->
      var cell = getChildAtOrNull(index) as? ImageCell
      if (cell == null) {
        cell = imageCellPool?.acquire() ?: createImageCell()
        addView(cell)
      }
      cell.setOnClickListener(this)
      // onClick reads this index back to find the tapped image.
      cell.tag = index

      val params = cell.layoutParams as LayoutParams
      applyCellLayout(params, index, images.size, relayoutWidth, images[index])
      cell.layoutParams = params

      val selectedImage = selectPreviewImage(postImage)

      val displayMode = layoutMode(selectedImage, images.size)
      // A single image not shown in fit-center mode gets the see-all icon; otherwise GIFs get a
      // text label and every other image hides the label.
      if (images.size == 1 && displayMode != 1) {
        cell.setLabel(BaseR.drawable.ic_seeall)
      } else if (selectedImage.isGif) {
        cell.setLabel(context.getString(WordingR.string.GIF))
      } else if (selectedImage.isWebp) {
        cell.hideLabel()
      } else {
        cell.hideLabel()
      }

      val newImage = selectedImage.originUrl

      // The load is skipped only when the new originUrl equals the thumbUrl stored at this index
      // by the previous call; on the first call the old list is empty, so every cell loads.
      if (newImage != this.images.getOrNull(index)?.thumbUrl) {
        Logger.verboseLazy("Post") { "PostGrid $index ${selectedImage.width},${selectedImage.height} ->  ${selectedImage.originUrl}" }
        ImageLoader.with(this)
          .asDrawable()
          .placeholder(BaseR.color.common_placeholder_color)
          .error(BaseR.color.common_placeholder_color)
          .also {
            when (displayMode) {
              1 -> {
                cell.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
              }

              // Extreme ratios are cropped by the transformation, the result is kept in the disk
              // cache as a transformed resource, and it is drawn from the top-start.
              2 -> {
                cell.imageView.scaleType = ImageView.ScaleType.FIT_START
                it.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                it.transform(CenterCropTransformation())
              }

              else -> {
                cell.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
              }
            }
          }
          .cacheType(Type.PostImage)
          .load(selectedImage.originUrl)
          .into(cell.imageView)
      }
    }

    // After a shrink, surplus cells are handed back to the pool before removal when a pool is set,
    // so they can be acquired again later.
    val extraImages = childCount - images.size
    if (extraImages > 0) {
      val index = images.size
      imageCellPool?.let { pool ->
        val release = childCount - index
        for (i in 0 until release) {
          pool.release(getChildAt(index + i) as ImageCell)
        }
        removeViews(index, release)
      } ?: run {
        removeViews(index, extraImages)
      }
    }

    // This is done last so the reload check in the loop compared against the old list.
    this.images.clear()
    this.images.addAll(images)
  }

  override fun onClick(view: View?) {
    // Ignores views without an Int tag, and indexes that no longer exist after images changed.
    val imageIndex = view?.tag as? Int ?: return
    images.getOrNull(imageIndex) ?: return
    // One random id marks this preview session and is matched against PreviewImageEvent.contentId
    // below.
    val previewId = randomUuid()
    ImagesPreviewActivity.launch(
      context,
      view,
      images,
      imageIndex,
      previewId,
      previewId,
      sourceType,
      sourceId,
      sourceLabel,
    )

    // Only the latest preview keeps a subscription. It runs in the view tree's lifecycle scope, so
    // none starts when no owner is found.
    loadJob?.cancel()
    loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
      EventBus.subscribe { event ->
        if (event is PreviewImageEvent && event.contentId == previewId) {
          for (index in 0 until childCount) {
            // Only the child at selectedIndex carries the preview id as its transition name, and
            // the others are cleared, so the shared-element transition targets that one cell.
            ViewCompat.setTransitionName(getChildAt(index), if (index == event.selectedIndex) previewId else null)
          }
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops a pending relayoutTask from running after detach.
    handler?.removeCallbacks(relayoutTask)
  }

  // Reapplies cell sizes from measuredWidth times extraScale, ignoring fixedWidth and staticWidth,
  // and skips indexes that have no child.
  private val relayoutTask = Runnable {
    images.forEachIndexed { index, postImage ->
      val cell = getChildAtOrNull(index) ?: return@forEachIndexed
      val params = cell.layoutParams as LayoutParams
      applyCellLayout(params, index, images.size, (measuredWidth * extraScale).roundToInt(), images[index])
      cell.layoutParams = params
    }
  }
}
