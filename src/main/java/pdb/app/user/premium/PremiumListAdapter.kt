/*
 * Binds each PremiumItem to one row inflated from ItemPremiumListContentBinding. Depending on
 * PremiumItemChecker, the row shows either the item's free and premium counts or blank values with
 * a check drawable. Every holder gets the adapter, so it can read the adapter's tintColor and
 * imageLoader while binding.
 */
package pdb.app.user.premium

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.user.R
import pdb.app.user.databinding.ItemPremiumListContentBinding
import pdb.app.billing.PremiumItem
import unnamed.PremiumItemChecker
import unnamed.clearCompoundDrawables

@StabilityInferred(parameters = 1)
class PremiumListAdapter(
    val tintColor: Int? = null
) : BaseAdapter<PremiumItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PremiumItem> {
        val binding = ItemPremiumListContentBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding, this)
    }

    @StabilityInferred(parameters = 0)
    class ViewHolder(
        val binding: ItemPremiumListContentBinding,
        val premiumAdapter: PremiumListAdapter
    ) : BaseViewHolder<PremiumItem>(binding.root, premiumAdapter) {

        init {
            attachClickListener(binding.root)
        }

        override fun bindDataWithPayloads(data: PremiumItem, position: Int, payloads: MutableList<Any>?) {
            // Both branches set the two texts and the end drawable, so a recycled row never keeps
            // the state of the item it showed before.
            if (PremiumItemChecker.isChecked(data)) {
                binding.tvFreeValue.text = data.freeCount.toString()
                binding.tvPremiumValue.text = data.premiumCount.toString()
                binding.tvPremiumValue.clearCompoundDrawables()
            } else {
                binding.tvFreeValue.text = ""
                binding.tvPremiumValue.text = ""
                binding.tvPremiumValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_premium_checked, 0)
            }

            // The adapter-wide tintColor wins over the item's own. When both are null, the tint
            // list is set to null, which clears any earlier tint.
            binding.ivIcon.imageTintList = ((premiumAdapter.tintColor ?: data.tintColor)?.let {
                ColorStateList.valueOf(it)
            })

            binding.tvContent.text = data.content
            // setImageResource returns Unit, which is non-null, so the imageLoader branch runs
            // only when resIcon is null.
            data.resIcon?.let(binding.ivIcon::setImageResource) ?: premiumAdapter
                .imageLoader
                .load(data.icon)
                .into(binding.ivIcon)
        }
    }
}
