/*
 * Finds the first profile story in the holder's items, loads its colors on the Default dispatcher
 * and passes them to the callback. With no profile story it returns without calling back.
 */
package unnamed

import android.content.Context
import coil.imageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrimaryColorsCollector(
    private val pagerState: PagerHolder,
    private val context: Context,
    private val onPrimaryColorsReady: (FeedPrimaryColors) -> Unit
) {

    suspend fun collect() {
        val item = pagerState.items().firstOrNull { it is ProfileStory } ?: return
        val imageLoader = context.imageLoader
        val primaryColors = withContext(Dispatchers.Default) {
            val loader = PrimaryColorLoader(
                imageLoader = imageLoader,
                context = context,
                item = item
            )
            loader.load()
        }
        // This runs back on the caller's context.
        onPrimaryColorsReady(primaryColors)
    }
}
