/*
 * Suspends while a native ad loads. If it loads and exposes a view, that view and the source
 * binding go to PostCommentDetailFragment.onAdsButtonClick.
 */
package pdb.app.profilebase.post

import androidx.lifecycle.Lifecycle
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding

// 加载原生广告，视图未销毁时将广告视图绑定到原帖区域
internal class NativeAdBinder(
    private val adLoader: MaxAdViewFactory,
    private val fragment: PostCommentDetailFragment,
    private val sourceBinding: ViewPsotCommentSourceContentBinding
) {
    suspend fun bind() {
        adLoader.loadAd()?.apply {
            // The view may have been destroyed while loadAd was suspended. In that case binding is
            // skipped, just as it is when loadAd or adView returns null.
            if (fragment.viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                adView()?.let { view ->
                    PostCommentDetailFragment.onAdsButtonClick(sourceBinding, fragment, view)
                }
            }
        }
    }
}
