/*
 * Resets the story feed's scroll position, then prefetches the current story's image. The list
 * animates first, then the vertical offset animates back to zero. Only after both suspend calls
 * finish is an image request enqueued, bound to the lifecycle owner.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import coil.request.ImageRequest

object StoryPagerScrollJob {
    suspend fun run(
        listState: LazyListState,
        pagerState: StoryFeedBinder.StoryFeedState,
        offsetY: Animatable<Float, AnimationVector1D>,
        imageLoader: ImageLoader,
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        // The target is index 1 when a leading item exists, so the scroll lands past that item.
        val target = if (pagerState.hasLeadingItem()) 1 else 0
        listState.animateScrollToItem(target)
        offsetY.animateTo(0f)
        val story = pagerState.currentStory()
        if (story != null) {
            val request = ImageRequest.Builder(context)
                .lifecycle(lifecycleOwner)
                .data(StoryMediaUtils.imageData(story))
                .build()
            imageLoader.enqueue(request)
        }
    }
}
