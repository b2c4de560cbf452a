/*
 * Builds AppLovin MAX native ad views from the post-detail ad layout. The binder maps the layout's
 * body text, title, call-to-action button and media container ids to their ad roles.
 */
package pdb.app.profilebase.post

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import pdb.app.ads.R
import unnamed.NativeAdViewFactory

class MaxAdViewFactory(applicationContext: Context) : NativeAdViewFactory(applicationContext) {
    /**
     * The view is inflated with the context passed to this call, not the application context given
     * to the constructor.
     */
    override fun createView(context: Context): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.item_post_detail_max_ad)
            .setBodyTextViewId(R.id.tvBody)
            .setTitleTextViewId(pdb.app.base.R.id.tvTitle)
            .setCallToActionButtonId(R.id.actionToCall)
            .setMediaContentViewGroupId(R.id.media_view)
            .build()
        return MaxNativeAdView(binder, context)
    }
}
