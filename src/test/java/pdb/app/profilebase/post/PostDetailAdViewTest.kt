package pdb.app.profilebase.post

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.profilebase.R

/** The post page's ad slot lays out its ad views and, destroyed, lets its ad view and media go (no ad loads). */
@RunWith(RobolectricTestRunner::class)
class PostDetailAdViewTest {
    @Test
    fun destroyEmptiesTheNativeAdView() {
        val slot = PostDetailAdView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), pdb.app.base.R.style.Theme_PBDCommunity))
        val adView = slot.findViewById<NativeAdView>(R.id.native_ad_view)!!
        adView.mediaView = slot.findViewById<MediaView>(R.id.media_view)
        adView.addView(MediaView(slot.context))

        slot.destroy()
        assertNull(adView.mediaView)
        assertEquals(0, adView.childCount)
    }
}
