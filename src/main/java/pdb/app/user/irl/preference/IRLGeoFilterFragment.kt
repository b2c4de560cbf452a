/*
 * Shows the region options of an IRL feed geo filter, lets the user search them and saves the
 * chosen region through IRLFeedPreferenceViewModel. All displayed data comes from collecting the
 * view model's uiStateFlow: search results, when present, replace the filter's own options, and
 * the filter's selected id drives the list selection and the default-region check mark. Search
 * starts with input disabled; tapping the field enables it and reveals a cancel view, and typed
 * text is sent to the view model only while that cancel view is visible.
 */
package pdb.app.user.irl.preference

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.PDBImageView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumVirtualTravel
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.user.R
import pdb.app.user.databinding.FragmentIrlGeoFilterBinding
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.hideKeyboard
import unnamed.navigateBack as popBack
import unnamed.runIfChangedOrForced
import unnamed.showImeDelayed
import unnamed.viewBinding
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class IRLGeoFilterFragment : BaseUserNoStateFragment<IRLFeedPreferenceViewModel>(
	R.layout.fragment_irl_geo_filter, IRLFeedPreferenceViewModel::class.java, true
), PagerInterface, View.OnClickListener {
	private val binding by viewBinding { fragment: IRLGeoFilterFragment -> FragmentIrlGeoFilterBinding.bind(fragment.requireView()) }
	private val tabId: String? by lazy { requireArguments().getString("tabId") }
	/**
	 * Clicks do nothing until the geo filter has an id; with one, pro users save the tapped option
	 * and everyone else gets the premium billing sheet.
	 */
	private val optionsAdapter: OptionsAdapter = OptionsAdapter { setting, _ ->
		viewModel.uiStateFlow.value.geoFilter.data?.id?.also {
			if (getUserContext().userInfo.value?.isProUser() == true) viewModel.saveFilter(it, setting, tabId)
			else BillingSubscriberFragment.show(parentFragmentManager, PremiumVirtualTravel())
		}
	}

	/**
	 * true hides the keyboard and shows the default-region row and section labels; false asks for
	 * the keyboard and hides those rows.
	 */
	private fun setSearchMode(enable: Boolean) {
		val editText = binding.searchInput.editText
		if (enable) {
			editText.hideKeyboard()
		} else {
			editText.showImeDelayed(lifecycle.coroutineScope)
		}
		binding.defaultGeoAction.visibility = if (enable) View.VISIBLE else View.GONE
		binding.tvSection.visibility = if (enable) View.VISIBLE else View.GONE
		binding.tvSectionLabel.visibility = if (enable) View.VISIBLE else View.GONE
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.rvGeos.layoutManager = LinearLayoutManager(requireContext())
		binding.rvGeos.adapter = optionsAdapter
		optionsAdapter.setContext(requireContext())
		binding.appTopBar.setClickListener(this)
		binding.defaultGeoAction.actionText = getString(WordingR.string.irl_filter_default_region)
		val iconView = PDBImageView(requireContext()).apply {
			setImageResource(BaseR.drawable.ic_chekced)
			imageTintList = ColorStateList.valueOf(context.getColorCompat(BaseR.color.pbdgreen_04))
		}
		binding.defaultGeoAction.addEndView(iconView, 24.dpToPxSystemRounded(), 24.dpToPxSystemRounded())
		binding.defaultGeoAction.setOnClickListener { onDefaultRegionClick(it) }
		launchWithLifecycle {
			// Passed as the forcing flag below, so the first collected state applies the header
			// and load state.
			var isFirst = true
			viewModel.uiStateFlow.collectLatest {
				// Non-null search results win over the filter's own options.
				it.geoSearchResult.data?.also { list ->
					updateOptions(list, iconView)
				} ?: updateOptions(viewModel.uiStateFlow.value.geoFilter.data?.options ?: emptyList(), iconView)
				// With an empty result list, the header step reloads the filter's options, so an
				// empty search shows the full list again.
				if (it.geoSearchResult.data.isNullOrEmpty()) {
					it.geoFilter.runIfChangedOrForced(isFirst) { filter -> applyFilterHeader(iconView, filter) }
				}
				it.updateState.runIfChangedOrForced(isFirst, ::handleLoadState)
				isFirst = false
			}
		}
		setupSearch()
	}

	private fun applyFilterHeader(iconView: PDBImageView, filter: IRLFilter?) {
		binding.appTopBar.setTitle(filter?.title.orEmpty())
		binding.tvSection.text = filter?.title.orEmpty()
		updateOptions(filter?.options ?: emptyList(), iconView)
	}

	private fun handleLoadState(state: LoadState?) {
		// Any state other than LOADING, null included, dismisses the blocking dialog.
		if (state == LoadState.LOADING) showBlockAlert() else releaseLoadingDialog()
	}

	override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) = Unit

	override fun onClick(v: View?) {
		when (v?.id) {
			BaseR.id.nav_back -> popBack()
		}
	}

	/**
	 * Input stays disabled until the field is tapped, so the first tap goes to onSearchFocused.
	 */
	private fun setupSearch() {
		viewModel.observeSearchRequests(viewLifecycleOwner)
		val searchView = binding.searchInput.obtainCancelView(getString(WordingR.string.common_cancel)).apply {
			visibility = View.GONE
		}
		searchView.setOnClickListener {
			onSearchCleared(searchView, it)
		}
		binding.searchInput.setOnClickListener {
			onSearchFocused(searchView, it)
		}
		binding.searchInput.disableInput = true
		// Setting up listeners.
		binding.searchInput.setupKeyListener {
			onQueryChanged(it)
		}

		binding.searchInput.textWatcher = {
			onTextChanged(searchView, it)
		}
	}

	private fun onSearchFocused(view: TextView, it: View?) {
		setSearchMode(false)
		view.isVisible = true
		binding.searchInput.disableInput = false
	}

	private fun onQueryChanged(query: String) {
		viewModel.searchRequest(query, true)
	}

	private fun onTextChanged(
		view: TextView,
		it: Editable?
	) {
		// The visible cancel view marks an active search; edits outside it send no request.
		if (view.isVisible && it != null) {
			viewModel.searchRequest(it.toString().trim())
		}
	}

	private fun onSearchCleared(
		view: TextView,
		it: View
	) {
		// The cancel view is hidden before the text is cleared, so a text-change callback from
		// clearing is ignored by onTextChanged.
		setSearchMode(true)
		binding.searchInput.disableInput = true
		view.isVisible = false
		binding.searchInput.setText("")
		viewModel.cancelSearch()
	}

	private fun onDefaultRegionClick(it: View) {
		viewModel.uiStateFlow.value.geoFilter.data?.id?.also { id ->
			viewModel.saveFilter(id, Option("", ""), tabId)
		}
	}

	/**
	 * The options list is replaced first, then the selection is matched by id. Example: ids [a, b,
	 * c] with selected "b" selects index 1 and hides the check mark; a selected id missing from
	 * the list selects nothing but still hides it. Only a null or empty selection shows the mark
	 * and clears the list selection.
	 */
	private fun updateOptions(list: List<Option>, iconView: View) {
		optionsAdapter.setItems(list)
		viewModel.uiStateFlow.value.geoFilter.data?.selected?.let { selected ->
			if (selected.isNotEmpty()) {
				list.indexOfFirst { it.id == selected }.takeIf { it >= 0 }?.let {
					optionsAdapter.selectExclusive(it)
				}
				// A region is selected, so the default-region check mark is hidden
				iconView.visibility = View.GONE
				return
			}
		}
		iconView.visibility = View.VISIBLE
		optionsAdapter.clearSelected(true)
	}
}
