/*
 * Custom banner container that inflates the global banner layout into itself, exposes the binding
 * to callers and rounds its own corners by 8 dp.
 */
package pdb.app.base.wigets.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pdb.app.base.R
import pdb.app.base.databinding.ViewGlobalBannerBinding
import unnamed.roundCornersDp

class GlobalBanner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = -1
) :
    ConstraintLayout(context, attributeSet, def) {

    var bannerId: String = ""

    val binding: ViewGlobalBannerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_banner, this, true)
        binding = ViewGlobalBannerBinding.bind(this)
        // Every instance gets this same fixed id, because the binding root here is this view.
        binding.root.id = R.id.layoutBanner
        roundCornersDp(8)
    }
}
