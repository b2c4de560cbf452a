/*
 * Shows a full-height bottom sheet of contributors with two tabs, votes and saves, over a rounded
 * background image taken from the arguments. The sheet inflates its binding, sizes the view and
 * hands tab item ids to createPager, which builds one Pager subclass per tab. Each Pager inflates
 * the same list layout and gets PDBPageContributorViewModel through viewModelOf with the parent
 * sheet as argument. setupContent then ties that page's adapter to one load call on the view model
 * and to one state flow that feeds rows back into the adapter.
 */
package pdb.app.user.pdbpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.common.TabPagerAttach
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.user.R
import pdb.app.user.databinding.FragmentPdbPageContributorsBinding
import pdb.app.user.databinding.FragmentPdbPageContributorsPagerBinding
import unnamed.DimenUtils
import unnamed.PDBPageRecord
import unnamed.PDBPageVote
import unnamed.ImageLoader
import unnamed.LoadStateFooter
import unnamed.PagerInterface
import unnamed.addRoundedCorner
import unnamed.catchErrors
import unnamed.getColorCompat
import unnamed.launchInScope
import unnamed.roundCornersExpandHeight
import unnamed.viewModelOf
import unnamed.withArgs
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/**
 * 贡献者
 */
@StabilityInferred(parameters = 0)
class PDBPageContributorFragment : BaseBottomSheetDialogFragment(expanded = true) {

	companion object {

		/**
		 * The image URL goes in under "images", which onViewCreated reads through
		 * requireArguments. Showing the sheet without arguments would make that call throw.
		 */
		fun show(
			fm: FragmentManager,
			userId: String,
			images: String?
		) {
			val fragment = PDBPageContributorFragment()
			fragment.withArgs {
				putString("uid", userId)
				putString("images", images)
			}
			fragment.show(fm, "PDBPageContributorFragment")
		}

		/**
		 * The ids come from the items array given to TabPagerAttach. Any other id throws, so a new
		 * tab needs an entry both here and in that array.
		 */
		fun createPager(pagerIndex: Int): Fragment {
			return when (pagerIndex) {
				R.id.pdbPageContributorVotes -> VotesPager()
				R.id.pdbPageContributorSaves -> SavesPager()
				else -> throw RuntimeException("unsupported pager for pdb contributor")
			}
		}
	}

	/**
	 * Null until onCreateView runs, so setTopPadding uses null-checked calls and does nothing
	 * before the view exists.
	 */
	private var binding: FragmentPdbPageContributorsBinding? = null

	override fun setTopPadding(view: View, additionalPadding: Int) {
		binding?.appTopBar?.updatePadding(top = additionalPadding)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return FragmentPdbPageContributorsBinding.inflate(inflater, container, false).also {
			it.root.roundCornersExpandHeight(DimenUtils.dpToPx(16, context))
			binding = it
		}.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.updateLayoutParams {
			// When getMaxHeight returns null, the sheet takes the full display height.
			height = getMaxHeight() ?: resources.displayMetrics.heightPixels
		}
		// onCreateView has already stored the binding, so the !! holds from here on.
		val binding = binding!!

		// Only the pager's first RecyclerView child, if it has one, gets nested scrolling and
		// overscroll turned off. If there is no such child, nothing changes.
		binding.pager.children.firstOrNull { it is RecyclerView }?.let {
			(it as? RecyclerView)?.run {
				isNestedScrollingEnabled = false
				overScrollMode = RecyclerView.OVER_SCROLL_NEVER
			}
		}

		ImageLoader.with(this)
			.asBitmap()
			.load(requireArguments().getString("images"))
			.addRoundedCorner(binding.bgImg, 10)
			.into(binding.bgImg)

		// titleList and items are matched by position: the first title labels the tab built from
		// pdbPageContributorVotes, and each item id is passed to createPager for that tab's page.
		TabPagerAttach(
			tabLayout = binding.tabLayout,
			pagerScrollable = binding.pager,
			titleList = arrayOf(
				getString(WordingR.string.pdb_page_contributor_votes),
				getString(WordingR.string.pdb_page_contributor_saves),
			),
			items = arrayOf(
				R.id.pdbPageContributorVotes,
				R.id.pdbPageContributorSaves
			)
		).attach(this) { createPager(it) }
	}


	/**
	 * Subclasses supply only setupContent, which runs at the end of onViewCreated after the
	 * loading color and a vertical LinearLayoutManager are set.
	 */
	abstract class Pager : Fragment() {

		private var binding: FragmentPdbPageContributorsPagerBinding? = null

		abstract fun setupContent(
			stateLayout: StateLayout,
			recyclerView: RecyclerView,
			viewModel: PDBPageContributorViewModel
		)

		override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
		): View {
			return FragmentPdbPageContributorsPagerBinding.inflate(
				layoutInflater, container, false
			).also {
				binding = it
			}.root
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
			super.onViewCreated(view, savedInstanceState)
			val binding = binding!!
			binding.root.setDefaultLoadingColor(requireContext().getColorCompat(BaseR.color.solid_white_98))
			binding.rvList.layoutManager = LinearLayoutManager(requireContext())

			// requireNotNull throws when the page is not nested in a parent fragment, because the
			// view model lookup depends on it.
			val parentFragment = requireNotNull(parentFragment)
			val viewModel = viewModelOf(PDBPageContributorViewModel::class.java, parentFragment)
			setupContent(binding.root, binding.rvList, viewModel)
		}
	}


	@StabilityInferred(parameters = 1)
	class VotesPager : Pager(), PagerInterface {

		private val adapter = PDBPageVotesAdapter()

		override fun setupContent(
			stateLayout: StateLayout,
			recyclerView: RecyclerView,
			viewModel: PDBPageContributorViewModel
		) {
			adapter.setOnItemClickListener(this)
			// Retry clears the list and asks the adapter's load callback again.
			stateLayout.setOnErrorRetryClick {
				adapter.reset(true)
			}
			// The trailing block is the load callback, and it only triggers loadRefresh. With
			// autoFillResult off, rows reach the adapter through the refreshStateView collector
			// below instead.
			recyclerView.adapter = adapter.withLoadMore(
				lifecycle = lifecycle,
				resultCollect = LoadStateFooter.bind(stateLayout),
				autoFillResult = false,
				needFooterEnd = false,
				loadStatusView = LoadStatusView(
					requireContext(),
					mimHeightDP = 100,
					footerTextColor = requireContext().getColorCompat(BaseR.color.solid_white_100_a90)
				),
			) {
				viewModel.loadRefresh()
			}
			// Each emission replaces all rows with the PDBPageVote entries of its value. A null
			// value, or a page whose lifecycle is already destroyed, skips that emission.
			launchInScope {
				val lifecycle = this@VotesPager.lifecycle
				viewModel.refreshStateView.onEach {
					if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
					adapter.setItems((it.value ?: return@onEach).filterIsInstance<PDBPageVote>())
				}.catchErrors().collect()
			}
		}

		override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
			// The cast assumes that every row in this adapter is a PDBPageVote.
			val item = this.adapter.getItem(position) as PDBPageVote
			// Opens the profile of the user behind the tapped vote.
			Router.toUser(item.userId)
		}
	}


	@StabilityInferred(parameters = 1)
	class SavesPager : Pager(), PagerInterface {

		private val adapter = PDBPageSavesAdapter()

		override fun setupContent(
			stateLayout: StateLayout,
			recyclerView: RecyclerView,
			viewModel: PDBPageContributorViewModel
		) {
			// Retry and list wiring match VotesPager. Here, though, the load callback calls
			// loadNextPage, and rows come from nextStateView.
			adapter.setOnItemClickListener(this)
			stateLayout.setOnErrorRetryClick {
				adapter.reset(true)
			}
			recyclerView.adapter = adapter.withLoadMore(
				lifecycle = lifecycle,
				resultCollect = LoadStateFooter.bind(stateLayout),
				autoFillResult = false,
				needFooterEnd = false,
				loadStatusView = LoadStatusView(
					requireContext(),
					mimHeightDP = 100,
					footerTextColor = requireContext().getColorCompat(BaseR.color.solid_white_100_a90)
				),
			) {
				viewModel.loadNextPage()
			}
			launchInScope {
				val lifecycle = this@SavesPager.lifecycle
				viewModel.nextStateView.onEach {
					if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
					// Only PDBPageRecord entries are kept, and each emission replaces the whole
					// list rather than appending to it.
					adapter.setItems((it.value ?: return@onEach).filterIsInstance<PDBPageRecord>())
				}.catchErrors().collect()
			}
		}

		override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
			// The cast assumes that every row in this adapter is a PDBPageRecord.
			val item = this.adapter.getItem(position) as PDBPageRecord
			// Opens the profile of the user behind the tapped save record.
			Router.toUser(item.userId)
		}
	}
}
