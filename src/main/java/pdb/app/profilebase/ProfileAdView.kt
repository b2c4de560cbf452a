/*
 * Frame layout that inflates the profile ad layout into itself and acts as an AdContainer. The
 * placeholder accessors hold nothing, and destroy releases the native ad view.
 */
package pdb.app.profilebase

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat

import pdb.app.profilebase.databinding.ItemProfileAdBinding

import unnamed.AdContainer
import unnamed.AdPlaceholder as AdPlaceHolder
import unnamed.AdSettings
import unnamed.roundCornersDp

@StabilityInferred(parameters = 0)
class ProfileAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attributeSet, style), AdContainer {

    private val binding: ItemProfileAdBinding
    private var adView: AdSettings? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.item_profile_ad, this, true)
        binding = ItemProfileAdBinding.bind(this)
        binding.actionToCall.roundCornersDp(14)
        // The call-to-action text shrinks uniformly from 12 sp down to 8 sp, in 1 sp steps, to fit
        // its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.actionToCall,
            8, 12, 1, TypedValue.COMPLEX_UNIT_SP
        )
    }

    /**
     * Always reports no placeholder, and setAdPlaceHolder ignores its argument.
     */
    fun getAdPlaceHolder(): AdPlaceHolder? {
        return null
    }

    fun setAdPlaceHolder(placeHolder: AdPlaceHolder?) {
    }

    override fun destroy() {
        adView = null
        // Any exception thrown while destroying the native ad view is caught and discarded.
        runCatching { binding.nativeAdView.destroy() }
    }
}
