/*
 * Shows banner cards whose icon, title and content come from each item, and opens the item's link
 * when a card is tapped. Each holder loads the icon through the adapter's shared glide request
 * into a rounded image, and sets both texts with setTextOrHide.
 */
package pdb.app.personality

import android.view.View
import android.view.ViewGroup
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.personality.databinding.ItemPlanetBannerCardBinding
import pdb.app.personality.api.Banner as PlanetBannerCard
import unnamed.roundCornersDp
import unnamed.setTextOrHide

internal class PlanetBannerCardAdapter : BaseAdapter<PlanetBannerCard>() {

    class CardHolder(val binding: ItemPlanetBannerCardBinding, adapter: PlanetBannerCardAdapter) :
        BaseViewHolder<PlanetBannerCard>(binding.root, adapter) {
        /**
         * Kept so the holder can reach the adapter's glide request and look up the item by
         * position.
         */
        val cardAdapter = adapter

        init {
            // Runs once per holder, so rounding and the click listener are set up when the view is
            // created rather than on every bind.
            binding.ivCardImg.roundCornersDp(6)
            attachClickListener(binding.root)
        }

        override fun onItemClick(view: View, position: Int) {
            // Looks the item up by the clicked position through the adapter instead of keeping the
            // last bound data, then routes its link.
            Router.tryRoute(cardAdapter.getItem(position).link, true)
        }

        override fun bind(data: PlanetBannerCard, position: Int, payloads: List<Any>?) {
            with(binding) {
                cardAdapter.glide
                    .load(data.iconUrl)
                    .into(ivCardImg)
                tvCardTitle.setTextOrHide(data.title)
                tvCardContent.setTextOrHide(data.content)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlanetBannerCard> {
        return CardHolder(
            ItemPlanetBannerCardBinding.inflate(layoutInflater(), parent, false),
            this
        )
    }
}
