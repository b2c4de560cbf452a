/*
 * Loads profile story images into list items and shows a load status on each one. On bind, each
 * ViewHolder turns the story into a display model with StoryMediaUtils, loads it through a Glide
 * bitmap request shared by the adapter, and attaches a StoryImageListener. The listener writes the
 * result into the companion-level loadStates flow and, if the holder still sits at the position it
 * was bound for, into that holder's status view. While resumed, holders also collect loadStates
 * and apply any state whose id matches the story they show now. The shared imageSize LiveData sets
 * the image height of every holder.
 */
package pdb.app.user.irl

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.signature.ObjectKey
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.glide.DiskCacheFactory as DiskCacheHelper
import pdb.app.repo.irl.Story
import pdb.app.user.R
import pdb.app.user.databinding.ItemProfileStoryBinding
import unnamed.Logger as AppLogger
import unnamed.BlurTransformation
import unnamed.ImageLoadType as ImageCategory
import unnamed.LoadState
import unnamed.ProfileStory
import unnamed.StoryImageTransform
import unnamed.StoryMediaUtils
import unnamed.dpToPxSystemRounded
import unnamed.screenWidth
import unnamed.setSize
import unnamed.type

/**
 * isPreviewMode is passed to StoryMediaUtils.uriFor, and the blurred background with the scaled
 * transform is used only when blurBg is true and isPreviewMode is false.
 */
class ProfileStoryAdapter(
    var isPreviewMode: Boolean = true,
    val blurBg: Boolean = false,
) : BaseAdapter<ProfileStory>() {

    /**
     * Null until a height is known; holders apply non-null values as the image height and pass -1
     * for the width to setSize.
     */
    val imageSize = MutableLiveData<Int?>(null)

    /**
     * Lazy, so the base request is built from the adapter's context on first bind; every bind then
     * adds its own model and listener to it.
     */
    val imageRequest: RequestBuilder<Bitmap> by lazy { buildImageRequest(this) }

    class ViewHolder(
        val binding: ItemProfileStoryBinding,
        private val adapter: ProfileStoryAdapter,
    ) : BaseViewHolder<ProfileStory>(binding.root, adapter) {

        var loadSucceeded: Boolean = false

        init {
            // If the reference has been cleared, ?.collect() is skipped and the holder collects
            // nothing.
            val ref = WeakReference(loadStates)
            binding.playerStatusView.onErrorRetryClick = { retryLoad() }

            lifecycleScope.launch {
                // Collection runs only while the holder is at least RESUMED and restarts on each
                // resume; because StateFlow replays its current value, a result emitted while
                // paused still reaches the holder.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ref.get()?.onEach { state ->
                        val item = adapter.itemAt(layoutPosition)
                        val storyId = item?.story?.id
                        if (storyId == state.id) {
                            binding.playerStatusView.setState(state.state)
                            loadSucceeded = state.state == LoadState.SUCCESS
                        }
                    }?.collect()
                }
            }

            adapter.imageSize.observe(this) {
                if (it != null) {
                    binding.ivImage.setSize(-1, it)
                }
            }
            // Applies a height that is already set right away, without waiting for the observer.
            adapter.imageSize.value?.let {
                binding.ivImage.setSize(-1, it)
            }
        }

        override fun bindData(data: ProfileStory, position: Int, payloads: List<Any>?) {
            // The model may be a Uri or another type, and only non-Uri models take the disk cache
            // check below.
            val storyDisplayModel = StoryMediaUtils.uriFor(data, adapter.isPreviewMode)
            val toLoad = storyDisplayModel as? Uri
            if (toLoad == null) {
                // Check the disk cache for models that are not plain Uris
                lifecycleScope.launch {
                    // The key is built from the model and the current EmptySignature, so the cache
                    // lookup matches only entries stored under that same signature.
                    val key = DiskCacheHelper.createKey(ObjectKey(storyDisplayModel), EmptySignature.obtain())
                    val cached = withContext(Dispatchers.IO) {
                        DiskCacheHelper.getCacheFile(key)
                    }
                    // Only a cache hit is shown as loaded, and only while this holder still shows
                    // the same story and no error was reported for it. A miss is left to the
                    // image request listener.
                    val latest = loadStates.value
                    if (cached == null) {
                        AppLogger.debug { "story cache miss ${data.story.id}" }
                    } else if (getClickablePosition() == position &&
                        !(latest.id == data.story.id && latest.state == LoadState.ERROR)
                    ) {
                        binding.playerStatusView.setState(LoadState.SUCCESS)
                    }
                }
            }
            if (adapter.blurBg && !adapter.isPreviewMode) {
                // Screen width minus 24dp in pixels; for example, a 1080px screen at density 3
                // gives 1080 - 72 = 1008.
                val scaleSize = (screenWidth() - 24.dpToPxSystemRounded())
                // The blurred copy of the same model goes into the background view, without a
                // listener, so it never changes the status.
                Glide
                    .with(itemContext)
                    .asBitmap()
                    .load(storyDisplayModel)
                    .transform(BlurTransformation(radius = 10))
                    .type(ImageCategory.Story)
                    .into(binding.ivBgBlur)
                // toLoad is null for non-Uri models and is passed to the transform as it is.
                adapter.imageRequest
                    .load(storyDisplayModel)
                    .transform(StoryImageTransform(scaleSize, data.story.id, toLoad))
                    .listener(StoryImageListener(data.story, position, WeakReference(this)))
                    .into(binding.ivImage)
            } else {
                adapter.imageRequest
                    .load(storyDisplayModel)
                    .listener(StoryImageListener(data.story, position, WeakReference(this)))
                    .into(binding.ivImage)
            }
            AppLogger.debug { "bindStory $storyDisplayModel $this" }
        }

        /**
         * notifyItemChanged runs bindData again and restarts the request; if the holder has no
         * clickable position, nothing happens.
         */
        private fun retryLoad() {
            getClickablePosition()?.let { adapter.notifyItemChanged(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileStory> {
        val binding = ItemProfileStoryBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding, this)
    }

    /**
     * Equality by id and state matters because StateFlow drops a value equal to its current one,
     * so reporting the same result for the same story twice emits only once.
     */
    class StoryLoadState(
        val id: String,
        val state: LoadState
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StoryLoadState) return false
            if (id != other.id) return false
            return state == other.state
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String {
            return "StoryLoadState(id=$id, state=$state)"
        }

    }

    /**
     * story and position are captured at bind time, and the holder is held weakly so a pending
     * request does not keep it reachable.
     */
    class StoryImageListener(
        val story: Story,
        val position: Int,
        val ref: WeakReference<ViewHolder>
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            val holder = ref.get()
            AppLogger.error(message = "onLoadFailed ${story.id} -> $model ")
            val state = LoadState.ERROR
            // Published before the position check so that whichever holder now shows this story
            // can apply it through its collector.
            loadStates.value = StoryLoadState(story.id, state)
            if (e != null) {
                AppLogger.report("Story", e)
            }
            if (holder != null && holder.getClickablePosition() == position) {
                holder.binding.playerStatusView.setState(state)
            }
            // Returning false lets Glide continue its normal handling of the failure.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val holder = ref.get()
            AppLogger.debug { "onResourceReady $model $holder" }
            val loadState = LoadState.SUCCESS
            loadStates.value = StoryLoadState(story.id, loadState)
            if (holder != null && holder.getClickablePosition() == position) {
                holder.binding.playerStatusView.setState(loadState)
            }
            // Returning false lets Glide set the bitmap on the target as usual.
            return false
        }
    }

    companion object {

        // Latest load state of any story image, shared by all view holders
        val loadStates = MutableStateFlow(StoryLoadState("", LoadState.NONE))

        /**
         * The placeholder is shown in the image view while each load is pending.
         */
        private fun buildImageRequest(adapter: ProfileStoryAdapter): RequestBuilder<Bitmap> {
            return Glide
                .with(adapter.context)
                .asBitmap()
                .type(ImageCategory.Story)
                .placeholder(R.drawable.img_story_loading)
        }

    }
}
