/*
 * Shows a horizontal row of post image thumbnails and hides itself when there are none. setImages
 * works out one thumbnail size from the screen width. It then passes the list to bindChildren
 * together with a factory that builds or borrows a view and adds it to the row, a binder that
 * loads each image's thumbnail URL, and the click callback.
 */
package pdb.app.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import pdb.app.base.ui.PDBImageView
import pdb.app.repo.post.PostImage
import com.bumptech.glide.RequestBuilder
import unnamed.ImageLoader as ImageRequestManager
import unnamed.bindChildren
import unnamed.dpToPxSystemRounded
import unnamed.roundCornersDp

class UserPostImagesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first use only, so it is never created when every call passes its own imageLoader.
     * Each load shows the placeholder colour until the bitmap arrives.
     */
    private val requestBuilder: RequestBuilder<*> by lazy {
        ImageRequestManager.with(this)
            .asBitmap()
            .placeholder(pdb.app.base.R.color.common_placeholder_color)
    }


    /**
     * @param imageLoader used to load the thumbnails, [requestBuilder] when null
     */
    fun setImages(
        images: List<PostImage>?,
        imageLoader: RequestBuilder<*>? = null,
        previewImage: (() -> PDBImageView?)? = null,
        previewImageClick: ((View) -> Unit)? = null,
        previewImagesRatio: Float = 1f,
    ) {
        // A null or empty list removes every child and hides the row before anything else runs.
        if (images.isNullOrEmpty()) {
            removeAllViews()
            isVisible = false
            return
        }
        isVisible = true
        // Width is 19.2% of the screen width, and height is that width times previewImagesRatio.
        // For example, a 1080 px screen gives 207 px, and a ratio of 1.5 gives a height of 310 px
        // after truncation.
        val thumbnailSize = (context.resources.displayMetrics.widthPixels * 0.192f).toInt()
        bindChildren(
            images,
            { _ ->
                // A view lent by previewImage keeps its own look; a new one is styled here. Either
                // is added to the row.
                (previewImage?.invoke()
                    ?: PDBImageView(context).apply {
                        adjustViewBounds = true
                        roundCornersDp(6)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }).also {
                    this@UserPostImagesLayout.addView(
                        it,
                        LayoutParams(thumbnailSize, (thumbnailSize * previewImagesRatio).toInt()).apply {
                            marginEnd = dpToPxSystemRounded(4)
                        }
                    )
                }
            },
            { view, image ->
                val builder = imageLoader ?: requestBuilder
                // The passed-in imageLoader takes priority over the shared builder. The view and
                // image are cast, so the factory must produce PDBImageView children.
                builder.load((image as PostImage).safeThumbUrl)
                    .into(view as PDBImageView)
            },
            previewImageClick
        )
    }

}
