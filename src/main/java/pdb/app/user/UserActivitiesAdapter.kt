/*
 * Shows a user's activity cards in a RecyclerView. The holder is chosen by each item's type
 * string: page cards, a create card or summary cards. Every holder resizes its root on bind
 * through adjustItemWidth, so a card is a third of contentWidth minus padding, and never narrower
 * than 100dp. Summary cards load three cover images. Page cards load the first cover through one
 * Glide request that each holder keeps.
 */
package pdb.app.user

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import pdb.app.base.R as baseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.user.PdbPageInfo
import pdb.app.user.databinding.ItemUserActivityPdbPageBinding
import pdb.app.user.databinding.ItemUserCreatePdbPageBinding
import pdb.app.user.databinding.ItemUserWeeklyInfoBinding
import unnamed.CoinCountFormatter
import unnamed.DisplayUtils
import unnamed.roundCornersDp
import unnamed.addRoundedCorner
import unnamed.lazyNone

class UserActivitiesAdapter(val contentWidth: Int) : BaseAdapter<PdbPageInfo>() {

	/**
	 * This is the summary card. Its image views are rounded once, when the holder is created, not
	 * on each bind.
	 */
	class ViewHolder(
		val binding: ItemUserWeeklyInfoBinding,
		val adapter: UserActivitiesAdapter,
	) : BaseViewHolder<PdbPageInfo>(binding.root, adapter) {
		init {
			attachClickListener(binding.root)
			binding.ivSummaryMain.roundCornersDp(3)
			binding.ivSummarySecond.roundCornersDp(3)
			binding.ivSummaryThree.roundCornersDp(3)
		}

		override fun bindData(data: PdbPageInfo, position: Int) {
			adapter.adjustItemWidth(binding.root)
			binding.tvSummary.text = data.title(getItemContext())
			binding.tvCount.text = CoinCountFormatter.format(data.countInfo())
			binding.tvCountDes.text = data.countDesc()
			// Covers are placed in reverse order: index 2 goes to the main view and index 0 to the
			// third. A missing index passes null to the loader.
			adapter.imageLoader().load(data.coverUrls()?.getOrNull(2))
				.into(binding.ivSummaryMain)
			adapter.imageLoader().load(data.coverUrls()?.getOrNull(1))
				.into(binding.ivSummarySecond)
			adapter.imageLoader().load(data.coverUrls()?.getOrNull(0))
				.into(binding.ivSummaryThree)
		}
	}

	/**
	 * The create card shows no data, so binding only recomputes its width.
	 */
	class CreatePDBViewHolder(
		val binding: ItemUserCreatePdbPageBinding,
		val adapter: UserActivitiesAdapter
	) : BaseViewHolder<PdbPageInfo>(binding.root, adapter) {
		init {
			attachClickListener(binding.root)
			binding.root.roundCornersDp(8)
		}

		override fun bindData(data: PdbPageInfo, position: Int) {
			adapter.adjustItemWidth(binding.root)
		}
	}

	class PDBViewHolder(
		val binding: ItemUserActivityPdbPageBinding,
		val adapter: UserActivitiesAdapter
	) : BaseViewHolder<PdbPageInfo>(binding.root, adapter) {
		/**
		 * Built once, on first use, and reused for every bind of this holder.
		 */
		private val coverRequest by lazyNone { buildCoverRequest() }

		private fun buildCoverRequest() =
			Glide.with(getItemContext()).asDrawable()
				.thumbnail(
					Glide.with(getItemContext()).asDrawable().load(baseR.color.pbdgreen_02)
				)
				.error(baseR.color.pbdgreen_02)

		init {
			attachClickListener(binding.root)
			binding.root.roundCornersDp(8)
		}

		override fun bindData(data: PdbPageInfo, position: Int) {
			adapter.adjustItemWidth(binding.root)
			coverRequest.load(data.coverUrls()?.getOrNull(0) ?: "")
				.addRoundedCorner(binding.ivCover, 2)
				.into(binding.ivCover)
		}
	}

	fun adjustItemWidth(rootView: View) {
		val lp = (rootView.layoutParams as RecyclerView.LayoutParams)
		// Example at density 3, with contentWidth 1080: with more than 3 items, (1080-108)/3 =
		// 324; otherwise (1080-48)/3 = 344. Both are above the 300px floor.
		lp.width = (
			if (itemCount > 3) {
				(contentWidth - DisplayUtils.dpToPxRounded(36, getContext())) / 3
			} else {
				(contentWidth - DisplayUtils.dpToPxRounded(16, getContext())) / 3
			}
		).coerceAtLeast(DisplayUtils.dpToPxRounded(100, getContext()))
		// Setting layoutParams again makes the view request a layout with the new width.
		rootView.layoutParams = lp
	}

	override fun getItemViewType(position: Int): Int {
		// Any other type string maps to 0, which is the summary card.
		return when (getItem(position).type()) {
			"pdbPage" -> 1
			"create_pdb_page" -> 2
			else -> 0
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): BaseViewHolder<PdbPageInfo> {
		return when (viewType) {
			1 -> PDBViewHolder(
				ItemUserActivityPdbPageBinding.inflate(getLayoutInflater(), parent, false),
				this,
			)

			2 -> CreatePDBViewHolder(
				ItemUserCreatePdbPageBinding.inflate(getLayoutInflater(), parent, false),
				this,
			)

			else -> ViewHolder(
				ItemUserWeeklyInfoBinding.inflate(getLayoutInflater(), parent, false),
				this,
			)
		}
	}


}
