/*
 * Shows each PremiumItem in a full-size WingsCardView, and the holder only forwards the item to
 * the card's bindPremium.
 */
package pdb.app.billing

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.billing.widgets.WingsCardView
import pdb.app.billing.PremiumItem as WingData

class WingsAdapter : BaseAdapter<WingData>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<WingData> {
		// A new card is built for every holder and sized to fill its parent.
		return WingViewHolder(WingsCardView(getContext())
			.apply {
				layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
			}, this)
	}

	class WingViewHolder(wingsCardView: WingsCardView, adapter: WingsAdapter) :
		BaseViewHolder<WingData>(wingsCardView, adapter) {

		val cardView = wingsCardView
		val adapter = adapter

		/**
		 * Position and payloads are ignored, so even a partial update rebinds the whole item.
		 */
		override fun bind(data: WingData, position: Int, payloads: List<Any>?) {
			cardView.bindPremium(data)
		}
	}
}
