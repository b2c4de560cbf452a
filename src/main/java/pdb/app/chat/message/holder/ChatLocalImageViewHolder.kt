/*
 * Shows an image message that the user sent from the device, inside a MessageItemContainer. The
 * init block makes the row full width and wires click and long-click listeners on both the
 * container and its content layout. Each bind sets isLTR to false, shows the sync status, sizes
 * the image with the same ratio rules as the remote image holder, loads the local URI while
 * isLocal is true (else the remote one) and gives all corners an 18 dp radius.
 */
package pdb.app.chat.message.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.DisplayUtils
import com.google.android.material.shape.AbsoluteCornerSize
import unnamed.MessageModel

/**
 * The item view is always the MessageItemContainer built here, which is why the later casts of
 * itemView succeed.
 */
class ChatLocalImageViewHolder(private val imageView: ShapeableImageView, private val adapter: ChatMassageAdapter) : BaseViewHolder<MessageModel>(MessageItemContainer(imageView.context).apply { this.setContent(imageView) }, adapter) {
    init {
        (itemView as MessageItemContainer).apply {
            // The row spans the list width; the visible bubble width is set later on the content
            // layout by updateContentSize.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            attachClickListener(this)
            attachClickListener(this.contentLayout)

            attachLongClickListener(this.contentLayout)
            attachLongClickListener(this)
        }
    }

    // Throws ClassCastException if any corner of the current model is not an AbsoluteCornerSize;
    // sizes are compared as exact floats.
    private fun ShapeAppearanceModel.isCorner(leftTop: Float, leftBottom: Float, rightTop: Float, rightBottom: Float): Boolean {
        return (this.topLeftCornerSize as AbsoluteCornerSize).cornerSize == leftTop
                && (this.topRightCornerSize as AbsoluteCornerSize).cornerSize == rightTop
                && (this.bottomLeftCornerSize as AbsoluteCornerSize).cornerSize == leftBottom
                && (this.bottomRightCornerSize as AbsoluteCornerSize).cornerSize == rightBottom
    }
    private fun setCornerRadii(
        imageView: ShapeableImageView,
        leftTop: Float,
        leftBottom: Float = leftTop,
        rightTop: Float = leftTop,
        rightBottom: Float = leftTop
    ) {
        if (imageView.shapeAppearanceModel.isCorner(leftTop, leftBottom, rightTop, rightBottom)) return
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(leftTop)
            .setTopRightCornerSize(rightTop)
            .setBottomLeftCornerSize(leftBottom)
            .setBottomRightCornerSize(rightBottom)
            .build()
    }


    // Example on a 720 px screen: maxWidth is 432 and maxHeight is 288. A 4000 × 3000 photo (ratio
    // about 1.333) becomes 384 × 288, and a 1000 × 3000 one (ratio 0.333) is clamped to 288 × 432.
    private fun updateContentSize(imageWidth: Int, imageHeight: Int) {
        // 最大限制: 6 / 10 屏幕宽度
        val ratio = imageWidth.toFloat() / imageHeight.toFloat()
        val maxWidth = (itemContext.resources.displayMetrics.widthPixels * 0.6).toInt()
        val maxHeight = maxWidth * 2 / 3
        val finalWidth: Int
        val finalHeight: Int
        when {
            // 竖屏 宽=最大宽度*2/3 高=宽/比例
            0.6666666666666666f <= ratio && ratio <= 1f -> {
                finalWidth = maxHeight
                finalHeight = (maxHeight / ratio).toInt()
            }
            // 横屏 宽=高*比例 高=最大宽度*2/3
            1f <= ratio && ratio <= 1.5f -> {
                finalWidth = (maxHeight * ratio).toInt()
                finalHeight = maxHeight
            }
            // 过高图片
            ratio < 0.6666666666666666f -> {
                finalWidth = maxHeight
                finalHeight = maxWidth
            }
            // 过长图片
            ratio > 1.5f -> {
                finalWidth = maxWidth
                finalHeight = maxHeight
            }
            // 比例无效
            else -> {
                finalWidth = maxHeight
                finalHeight = maxHeight
            }
        }

        ((itemView as MessageItemContainer).contentLayout.layoutParams as ViewGroup.LayoutParams).apply {
            // Only the content layout's width changes, so the bubble hugs the image; its height is
            // left untouched.
            width = finalWidth
        }.let { (itemView as MessageItemContainer).contentLayout.layoutParams = it }


        (imageView.layoutParams as ViewGroup.LayoutParams).apply {
            width = finalWidth
            height = finalHeight
        }.let { imageView.layoutParams = it }
    }

    override fun bindDataWithPayloads(data: MessageModel, position: Int, payloads: MutableList<Any>?) {
        super.bindDataWithPayloads(data, position, payloads)
        data as MessageModel.LocalImage

        (itemView as MessageItemContainer).let {
            it.isLTR = false
            it.updateSyncStatus(data.syncStatus)
        }

        // A width and height of 0 give NaN, which falls to the square maxHeight fallback.
        updateContentSize(data.width, data.height)

        val radius = DisplayUtils.dpToPx(18, itemContext)

        // The URI switches on isLocal, so the same row loads from the device before sync and from
        // the server after.
        adapter.avatarRequest.load(if (data.isLocal) data.localUri else data.remoteUri).into(imageView)

        // Only leftTop is passed, so the defaults make all four corners equal.
        setCornerRadii(imageView, radius)
    }
}
