/*
 * Shows GifImage thumbnails in a horizontal row of 72dp square image views with rounded corners,
 * all built in code instead of inflated. The async diffing treats items as the same when equals
 * holds, and as unchanged when both the non-HD thumb URL and the full URL match. bind loads the
 * non-HD thumbnail through the adapter's image loader, and clicks go through the base holder's
 * attachClickListener.
 */
package pdb.app.common.giphy

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import unnamed.DimenUtils
import unnamed.roundCornersDp

class GiphyPickerAdapter :
    BaseAsyncAdapter<GifImage>(object : DiffUtil.ItemCallback<GifImage>() {
        override fun areItemsTheSame(oldItem: GifImage, newItem: GifImage): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: GifImage, newItem: GifImage): Boolean {
            // Only the non-HD thumb and url are compared, since those are the values this adapter
            // displays and returns.
            return oldItem.thumbUrl(false) == newItem.thumbUrl(false)
                    && oldItem.url == newItem.url
        }
    }) {
    class ViewHolder(
        val imgView: PDBImageView, val adapter: GiphyPickerAdapter
    ) : BaseViewHolder<GifImage>(imgView, adapter) {

        init {
            attachClickListener(imgView)
            imgView.adjustViewBounds = true
            imgView.scaleType = ImageView.ScaleType.CENTER_CROP
            imgView.roundCornersDp(4)

            imgView.layoutParams = RecyclerView.LayoutParams(
                DimenUtils.dpToPxRounded(72),
                DimenUtils.dpToPxRounded(72),
            ).also {
                it.marginStart = DimenUtils.dpToPxRounded(2)
                // The start and end margins are both 2dp, so neighbouring items sit 4dp apart.
                it.marginEnd = it.marginStart
            }
        }

        override fun bind(data: GifImage, position: Int, payload: List<Any>?) {
            adapter.imageLoader().load(data.thumbUrl(false))
                .into(imgView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GifImage> {
        // Each holder gets a fresh PDBImageView, and its layout params come from the holder's
        // init.
        return ViewHolder(imgView = PDBImageView(parent.context), adapter = this)
    }
}
