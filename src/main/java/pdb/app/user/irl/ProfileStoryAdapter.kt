package pdb.app.user.irl

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.glide.DiskCacheHelper
import pdb.app.repo.irl.Story
import pdb.app.user.R
import pdb.app.user.databinding.ItemProfileStoryBinding
import unnamed.Logger as AppLogger
import unnamed.BlurTransform
import unnamed.CacheSignature
import unnamed.ImageCategory
import unnamed.LoadState
import unnamed.ModelCacheKey
import unnamed.ProfileStory
import unnamed.StoryImageTransform
import unnamed.ad4
import unnamed.dpToPxSystemRounded
import unnamed.mc4
import unnamed.reportLoadError
import unnamed.resolveDisplayModel
import unnamed.screenWidth
import unnamed.updateSize

/**
 * Adapter for a user's profile stories. isPreviewMode picks which display model is loaded, and
 * blurBg adds a blurred background only outside preview mode.
 */
class ProfileStoryAdapter(
    var isPreviewMode: Boolean = true,
    val blurBg: Boolean = false,
) : BaseAdapter<ProfileStory>() {

    val imageSize = MutableLiveData<Int?>(null)

    val imageRequest: ad4 by lazy { buildImageRequest(this) }

    class ViewHolder(
        val binding: ItemProfileStoryBinding,
        private val adapter: ProfileStoryAdapter,
    ) : BaseViewHolder<ProfileStory>(binding.root, adapter) {

        var loadSucceeded: Boolean = false

        init {
            // Holds the shared flow weakly, so the coroutine below does not keep it strongly
            // referenced.
            val ref = WeakReference(loadStates)
            binding.playerStatusView.setOnErrorRetryClick { retryLoad() }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // Collects only while the holder's lifecycle is at least RESUMED. loadStates
                    // is shared by every holder, so a state is applied only when its id matches
                    // the story bound at this holder's current layoutPosition.
                    ref.get()?.onEach { state ->
                        val item = adapter.getItemOrNull(layoutPosition)
                        val storyId = item?.story?.id
                        if (storyId == state.id) {
                            binding.playerStatusView.updateState(state.state)
                            loadSucceeded = state.state == LoadState.SUCCESS
                        }
                    }?.collect()
                }
            }

            // The observer covers later size changes. The direct read below applies a value that
            // was already set before this holder existed.
            adapter.imageSize.observe(this) {
                if (it != null) {
                    binding.ivImage.updateSize(-1, it)
                }
            }
            adapter.imageSize.value?.let {
                binding.ivImage.updateSize(-1, it)
            }
        }

        override fun bindData(data: ProfileStory, position: Int, payloads: List<Any>?) {
            val storyDisplayModel = resolveDisplayModel(data, adapter.isPreviewMode)
            // Only a plain Uri is handed to StoryImageTransform. Any other model is passed as null
            // there and gets a disk-cache lookup instead.
            val toLoad = storyDisplayModel as? Uri
            if (toLoad == null) {
                // Check the disk cache for models that are not plain Uris
                lifecycleScope.launch {
                    // The key is built from the model and the current CacheSignature, so the cache
                    // lookup matches only entries stored under that same signature.
                    val key = DiskCacheHelper.buildKey(ModelCacheKey(storyDisplayModel), CacheSignature.obtain())
                    val cached = withContext(Dispatchers.IO) {
                        DiskCacheHelper.findCachedFile(key)
                    }
                    // Both branches set SUCCESS, so a non-Uri model always ends up shown as loaded
                    // once the lookup finishes.
                    if (cached == null) {
                        binding.playerStatusView.updateState(LoadState.SUCCESS)
                    } else {
                        binding.playerStatusView.updateState(LoadState.SUCCESS)
                    }
                }
            }
            if (adapter.blurBg && !adapter.isPreviewMode) {
                // This is the image width with 24dp taken off. For example, on a 1080px-wide
                // screen at 3x density it gives 1080 - 72 = 1008.
                val scaleSize = (screenWidth() - 24.dpToPxSystemRounded())
                mc4
                    .a(context)
                    .h()
                    .V()
                    .Q0(storyDisplayModel)
                    .v0(BlurTransform(radius = 10, keepAlpha = false))
                    .M1(ImageCategory.Story)
                    .L0(binding.ivBackground)
                // The shared imageRequest is reused for every bind. Each bind sets its own model,
                // transform and listener before loading into ivImage.
                adapter.imageRequest
                    .Q0(storyDisplayModel)
                    .v0(StoryImageTransform(scaleSize, data.story.id, toLoad))
                    .z0(StoryImageListener(data.story, position, WeakReference(this)))
                    .L0(binding.ivImage)
            } else {
                adapter.imageRequest
                    .Q0(storyDisplayModel)
                    .V()
                    .z0(StoryImageListener(data.story, position, WeakReference(this)))
                    .L0(binding.ivImage)
            }
            AppLogger.debug { "bindStory $storyDisplayModel $this" }
        }

        private fun retryLoad() {
            // Rebinding the item starts the image load again through bindData.
            adapterPosition()?.let { adapter.notifyItemChanged(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileStory> {
        val binding = ItemProfileStoryBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding, this)
    }

    /**
     * Equality uses both id and state. Because MutableStateFlow drops values equal to the current
     * one, repeating the same id and state does not re-emit.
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
            // Publishes to every holder, and each one filters by story id. The direct update below
            // handles this holder when it is still at the position it was bound for.
            loadStates.value = StoryLoadState(story.id, state)
            if (e != null) {
                reportLoadError(e, "Story")
            }
            // The holder may have been recycled to another item while loading. Comparing against
            // the bound position stops the error from showing on the wrong story.
            if (holder != null && holder.adapterPosition() == position) {
                holder.binding.playerStatusView.updateState(state)
            }
            // Returning false lets the Glide target still handle the failure, for example by
            // showing its error drawable.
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
            if (holder != null && holder.adapterPosition() == position) {
                holder.binding.playerStatusView.updateState(loadState)
            }
            // Returning false lets Glide still deliver the bitmap to the target.
            return false
        }
    }

    companion object {

        // Latest load state of any story image, shared by all view holders
        val loadStates = MutableStateFlow(StoryLoadState("", LoadState.NONE))

        private fun buildImageRequest(adapter: ProfileStoryAdapter): ad4 {
            return mc4
                .a(adapter.context)
                .h()
                .M1(ImageCategory.Story)
                .f0(R.drawable.img_story_loading)
        }

    }
}
