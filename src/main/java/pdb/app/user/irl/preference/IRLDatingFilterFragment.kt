/*
 * Shows the dating-filter options as a single-choice list, keeps it in step with the preference
 * view model's UI state, and saves a new choice through the view model together with the tabId
 * argument. The state collector redraws the list when the filter data changes, and always on the
 * first emission. It also shows or dismisses a blocking dialog as the update state moves in and
 * out of LOADING.
 */
package pdb.app.user.irl.preference

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.ui.BaseAdapter
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.user.R
import pdb.app.user.databinding.FragmentIrlFriendFilterBinding
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.consumeIfChanged
import unnamed.navigateBack
import unnamed.runIfChangedOrForced
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class IRLDatingFilterFragment : BaseUserNoStateFragment<IRLFeedPreferenceViewModel>(
    R.layout.fragment_irl_friend_filter,
    IRLFeedPreferenceViewModel::class.java, true
), PagerInterface,
    View.OnClickListener {

    /**
     * The cast holds only while the view the factory picks is the friend filter layout.
     */
    private val binding by ViewBindingDelegate<IRLDatingFilterFragment, FragmentIrlFriendFilterBinding>(
        { fragment: IRLDatingFilterFragment -> FragmentBindingFactory()(fragment) as FragmentIrlFriendFilterBinding }
    )
    private val tabId by lazy {
        requireArguments().getString("tabId")
    }

    /**
     * A choice is saved only when the current filter has an id; otherwise it is dropped. tabId is
     * null when the argument is absent.
     */
    private val optionsAdapter = OptionsAdapter { setting, _ ->
        lazyViewModel.uiStateFlow.value.datingFilter.data?.id?.let {
            lazyViewModel.saveFilter(it, setting, tabId)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == BaseR.id.nav_back) {
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGenders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGenders.adapter = optionsAdapter
        optionsAdapter.setOnItemClickListener(this)

        binding.appTopBar.setClickListener(this)

        launchWithLifecycle {
            // Passed as the force flag, so the first emission applies the filter even if it counts
            // as unchanged and a recreated view gets filled.
            var isFirst = true
            lazyViewModel.uiStateFlow.collectLatest {
                it.datingFilter.runIfChangedOrForced(isFirst) { data ->
                    binding.appTopBar.setTitle(data?.title ?: getString(WordingR.string.irl_pref_dating_action))
                    val options = data?.options ?: emptyList()
                    optionsAdapter.setItems(options)
                    // If selected matches no option, indexOfFirst gives -1, which is skipped, so
                    // this step selects nothing.
                    options.indexOfFirst { setting -> setting.id == data?.selected }.takeIf { index -> index >= 0 }?.let { index ->
                        optionsAdapter.selectExclusive(index)
                    }
                }
                it.updateState.consumeIfChanged { state ->
                    if (state == LoadState.LOADING) {
                        // Any state other than LOADING, including errors, releases the dialog.
                        showBlockAlert()
                    } else {
                        releaseLoadingDialog()
                    }
                }
                isFirst = false
            }
        }
    }

    /**
     * Item clicks do nothing here; saving runs through the lambda handed to OptionsAdapter.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) = Unit
}
