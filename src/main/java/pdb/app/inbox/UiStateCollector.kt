/*
 * Applies the view model's UI state to the make-friends header: banner state and list, arrow and
 * blur bar visibility, and, when banners exist, a top bar refresh and a one-shot pre-draw pass.
 */
package pdb.app.inbox

import android.view.View
import androidx.core.view.OneShotPreDrawListener

internal class UiStateCollector(
    private val fragment: InboxV2Fragment
) : suspend (InboxV2ViewModel.UiState) -> Unit {

    override suspend operator fun invoke(uiState: InboxV2ViewModel.UiState) {
        val uiState2 = fragment.bindingOf().makeFriendsView.uiState
        val makeFriendsState = uiState
        // Empty banners set the view's state to null instead of storing an empty state.
        uiState2.value = if (makeFriendsState.banners.isEmpty()) null else makeFriendsState
        fragment.bindingOf().makeFriendsView.updateBanners(uiState.banners)
        val bannerLayout = fragment.bindingOf().makeFriendsArrow
        bannerLayout.setVisibility(if (uiState.banners.isEmpty()) View.GONE else View.VISIBLE)
        val imageView = fragment.bindingOf().blurTabBar
        val bannerLayout2 = fragment.bindingOf().makeFriendsArrow
        // Reads the arrow after it was set above, so the blur bar always matches the arrow's
        // visibility.
        imageView.setVisibility(if (bannerLayout2.visibility == View.VISIBLE) View.VISIBLE else View.GONE)
        if (uiState.banners.isNotEmpty()) {
            fragment.refreshTopBar()
            val it = fragment.bindingOf().makeFriendsView
            // Runs before the next draw, when the view's measured height is available for the
            // folder height.
            OneShotPreDrawListener.add(it, MakeFriendsPreDrawRunnable(it, fragment))
        }
    }
}
