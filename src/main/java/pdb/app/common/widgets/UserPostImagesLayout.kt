package pdb.app.common.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import pdb.app.base.ui.PDBImageView
import pdb.app.repo.post.PostImage
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import unnamed.bindChildren
import unnamed.dpToPxSystemRounded
import unnamed.roundCornersDp

class UserPostImagesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built lazily, so it is created only when a call arrives without an imageLoader.
     */
    private val defaultRequestBuilder: RequestBuilder<Bitmap> by lazy {
        Glide.with(this)
            .asBitmap()
            .placeholder(pdb.app.base.R.color.common_placeholder_color)
    }


    /**
     * @param requestBuilder used to load the thumbnails, [defaultRequestBuilder] when null
     * @param acquire gives a thumbnail view (from a pool), [release] takes back the ones left over
     */
    fun setImages(
        images: List<PostImage>?,
        requestBuilder: RequestBuilder<Drawable>? = null,
        acquire: (() -> PDBImageView?)? = null,
        release: ((View) -> Unit)? = null,
        aspectRatio: Float = 1f,
    ) {
        // A null or empty list removes all children and hides the layout, so old thumbnails never
        // stay on screen.
        if (images.isNullOrEmpty()) {
            removeAllViews()
            isVisible = false
            return
        }
        isVisible = true
        // Each thumbnail is 19.2% of the screen width. On a 1080px screen that is 207px wide, and
        // the height is width times aspectRatio (207px at 1f).
        val thumbnailSize = (context.resources.displayMetrics.widthPixels * 0.192f).toInt()
        bindChildren(
            images,
            { _ ->
                acquire?.invoke()
                    ?: PDBImageView(context).apply {
                        adjustViewBounds = true
                        roundCornersDp(6)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Default views add themselves here. Views returned by acquire are
                        // not added by this lambda.
                        this@UserPostImagesLayout.addView(
                            this,
                            LayoutParams(thumbnailSize, (thumbnailSize * aspectRatio).toInt()).apply {
                                marginEnd = dpToPxSystemRounded(4)
                            }
                        )
                    }
            },
            { view, image ->
                val builder = requestBuilder ?: defaultRequestBuilder
                builder.load((image as PostImage).safeThumbUrl)
                    .into(view as PDBImageView)
            },
            release
        )
    }

}
