package pdb.app.onboarding

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import unnamed.AsyncImageLibrary
import unnamed.ImageLoader
import unnamed.OnboardingState

/**
 * Queues the main and background images of every page after the first one.
 */
internal fun PreloadPagesImages(
    uiState: OnboardingState,
    imageLoader: ImageLoader,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    // Index 0 is skipped, so the first page's images are not queued here. A null page list queues
    // nothing.
    uiState.pages?.forEachIndexed { index, page ->
        if (index > 0) {
            // Each page queues two requests, its main and background image, both tied to the
            // owner's lifecycle.
            imageLoader.enqueue(
                AsyncImageLibrary.AsyncImageScope(context).data(page.getImage().getPicURL())
                    .lifecycle(lifecycleOwner).build()
            )
            imageLoader.enqueue(
                AsyncImageLibrary.AsyncImageScope(context)
                    .data(page.getBackgroundImage().getPicURL()).lifecycle(lifecycleOwner)
                    .build()
            )
        }
    }
}
