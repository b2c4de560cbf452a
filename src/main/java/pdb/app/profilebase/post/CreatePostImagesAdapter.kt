package pdb.app.profilebase.post

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemCreatePostAddImageBinding
import pdb.app.profilebase.databinding.ItemCreatePostPickedImageBinding
import unnamed.AddImageItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ImageCacheType
import unnamed.cacheType
import unnamed.ImageLoader
import unnamed.PickedImageItem
import unnamed.PostImageItem
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

class CreatePostImagesAdapter(
    private val uploadProgressLiveData: MutableLiveData<Map<String, Double>>,
    private val lifecycleOwner: LifecycleOwner,
    private val maxImages: Int
) : BaseAdapter<PostImageItem>() {

    class PickedImageHolder(
        val binding: ItemCreatePostPickedImageBinding,
        adapter: CreatePostImagesAdapter
    ) : BaseViewHolder<PostImageItem>(
        binding.root, adapter
    ) {
        private val imagesAdapter = adapter

        init {
            attachClickListener(binding.ivDelete)
            attachClickListener(binding.ivRetry)
            binding.ivDelete.roundCornersDefault()
            binding.root.roundCornersDp(4)

            // Each holder observes the shared progress map while its view is attached. It looks up
            // its current item by position on every emission, so a recycled holder follows
            // whatever image it now shows.
            val progressObserver = Observer<Map<String, Double>> { progressMap: Map<String, Double> ->
                val pickedImage = (imagesAdapter.itemAt(absoluteAdapterPosition) as? PickedImageItem)
                val uploadKey = pickedImage?.uploadKey
                if (uploadKey != null) {
                    // A picked image with no progress entry is treated as 0, which shows the
                    // progress view at zero.
                    setProgress(progressMap[uploadKey]?.toFloat() ?: 0.0f)
                }
            }
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    adapter.uploadProgressLiveData.observe(adapter.lifecycleOwner, progressObserver)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    adapter.uploadProgressLiveData.removeObserver(progressObserver)
                }
            })
        }

        /**
         * Values in [0, 1) show the progress view. A negative value keeps the last drawn progress,
         * hides the view and shows retry. A value of 1 or more hides both.
         */
        fun setProgress(progress: Float){
            if (progress >= 0) {
                binding.loadingProgressView.progress = progress
            }
            binding.loadingProgressView.isVisible = progress >= 0f && progress < 1f
            binding.ivRetry.isVisible = progress < 0 && binding.loadingProgressView.isVisible.not()
        }

        override fun bindDataWithPayloads(data: PostImageItem, position: Int, payloads: MutableList<Any>?) {
            ImageLoader.with(itemContext)
                .load((data as PickedImageItem).source)
                .placeholder(R.color.common_placeholder_color)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .cacheType(ImageCacheType.Temp)
                .into(binding.ivImage)
            // The same lookup as the observer, so a freshly bound row shows the current state
            // before the next emission.
            val progress = imagesAdapter.uploadProgressLiveData.value?.get(data.uploadKey)?.toFloat() ?: 0.0f
            setProgress(progress)
        }
    }

    class AddImageHolder(
        val binding: ItemCreatePostAddImageBinding,
        adapter: CreatePostImagesAdapter
    ) : BaseViewHolder<PostImageItem>(
        binding.root, adapter
    ) {
        private val imagesAdapter = adapter

        init {
            attachClickListener(binding.root)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AddImageItem -> addImageViewType
            else -> pickedImageViewType
        }
    }

    /**
     * Picked images are keyed by their source, so swaps and removals keep each row's identity. The
     * add item has a single fixed key.
     */
    override fun getItemKey(position: Int): String {
        return when (val item = getItem(position)) {
            is AddImageItem -> "add"
            is PickedImageItem -> item.source.toString()
            else -> position.toString()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<PostImageItem> {
        return if (viewType == addImageViewType) {
            AddImageHolder(
                ItemCreatePostAddImageBinding.inflate(layoutInflater, parent, false),
                this
            )
        } else {
            PickedImageHolder(
                ItemCreatePostPickedImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                this
            )
        }
    }

    override fun insertItems(position: Int, datas: List<PostImageItem>) {
        super.insertItems(position, datas)
        // The add item counts toward itemCount. For example, with maxImages 9, eight images plus
        // add plus one new image gives 10 items, and the trailing add item is removed.
        if (itemCount > maxImages) {
            // Over the limit: a trailing add item is dropped
            if (getItem(itemCount - 1) is AddImageItem) {
                removeItem(itemCount - 1)
            }
        }
    }

    private var addImageViewType = 0
    private val pickedImageViewType = 1

    /**
     * Despite its name, this returns the remaining slots: maxImages minus the number of picked
     * images.
     */
    fun countPickedImages(): Int {
        return maxImages - getItemsCopy().count {
            it is PickedImageItem
        }
    }

    /**
     * This is false only when the list is at or over the limit and holds no AddImageItem.
     */
    fun isAtLimitWithoutAddItem(): Boolean {
        // Check if current size is at or above the limit
        val isAtLimit = getItemsCopy().size >= maxImages
        return if (isAtLimit) {
            // If at limit, check whether an AddImageItem is present
            getItemsCopy().find { it is AddImageItem } != null
        } else {
            // If not at limit, return true
            true
        }
    }

    /** Whether more images are picked than the strip may hold. */
    fun isFull(): Boolean = getItemsCopy().count { it is PickedImageItem } > maxImages

    /** Whether the item at [position] lies past the image limit. */
    fun isOverSize(position: Int): Boolean = position >= maxImages

    fun getMaxImages(): Int {
        return maxImages
    }

    /**
     * Both positions must be valid indices into currentList. The swapped copy is submitted as a
     * whole new list.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        val updatedList = getItemsCopy().toMutableList()

        // Swap items in the list
        val temp = updatedList[fromPosition]
        updatedList[fromPosition] = updatedList[toPosition]
        updatedList[toPosition] = temp

        // Update the adapter
        replaceItems(updatedList)
    }

    /**
     * The add item is restored only when restoration is requested and the count after removal is
     * below maxImages. itemAt(itemCount - 1) assumes the list is not empty after the removal.
     */
    fun removeAndRestoreAddItem(position: Int, shouldRestoreAddItem: Boolean) {
        super.removeItem(position)

        // If shouldRestoreAddItem is true and the current item count is less than maxImages,
        // check the last item and add it back if necessary
        if (itemCount < maxImages && shouldRestoreAddItem) {
            // Get the last item in the list
            val lastItem = itemAt(itemCount - 1)

            // If the last item is not already an AddImageItem, insert it back
            if (lastItem != AddImageItem) {
                appendItems(listOf(AddImageItem))
            }
        }
    }

    // Adds an AddImageItem if the item count is below maxImages
    fun appendAddItemIfNeeded() {
        // Check if item count is below maxImages
        if (itemCount < maxImages) {
            // Get the last item in the list
            val lastItem = itemAt(itemCount - 1)

            // If the last item is not an AddImageItem, add it
            if (lastItem != AddImageItem) {
                // The add item is always appended at the end, which keeps it the last entry.
                appendItems(listOf(AddImageItem))
            }
        }
    }
}
