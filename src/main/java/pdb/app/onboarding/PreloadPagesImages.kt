/*
 * Warms the image loader for the onboarding pager by queuing both the main and background image of
 * every page except the first. When prePagers is null, nothing is queued. For example, three pages
 * yield four requests.
 */
package pdb.app.onboarding

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import coil.request.ImageRequest
import unnamed.OnboardingUIState as OnboardingState

/**
 * Queues the main and background images of every page after the first one.
 */
internal fun PreloadPagesImages(
    uiState: OnboardingState,
    imageLoader: ImageLoader,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    uiState.prePagers?.forEachIndexed { index, page ->
        if (index > 0) {
            // Each request sets no target, so its only effect is to fill the loader's cache. It is
            // tied to lifecycleOwner's lifecycle.
            imageLoader.enqueue(
                ImageRequest.Builder(context).data(page.image.picURL)
                    .lifecycle(lifecycleOwner).build()
            )
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(page.backgroundImage.picURL).lifecycle(lifecycleOwner)
                    .build()
            )
        }
    }
}
