package pdb.app.profilebase.category

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collect
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentCategoryBinding
import pdb.app.repo.category.TopSubcategory
import unnamed.ProfileItem
import unnamed.SubcategoryPage
import unnamed.ViewBindingDelegate

/**
 * The category page, in no file of the first commit, written from what [CategoryActivity] and
 * [CategoryViewModel] call: the category's name, its top subcategories three to a page in the
 * pager, and its profiles in the model's sort order, paged, with the model's ads between them.
 */
class CategoryFragment : BaseUserNoStateFragment<CategoryViewModel>(
    R.layout.fragment_category, CategoryViewModel::class.java
) {
    private val binding: FragmentCategoryBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentCategoryBinding.bind(fragment.requireView())
    }

    private val categoryId by lazy { requireArguments().getString("id")!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = TopSubcategoryPagerAdapter()
        binding.subCategoryPager.adapter = pagerAdapter
        val profileAdapter = ProfileAdapter()
        binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        // The model merges each page (and its ads) into resultFlow, which fills the list.
        binding.rvResults.adapter = profileAdapter.withLoadMore(viewLifecycleOwner.lifecycle, autoFillResult = false) {
            viewModel.sortedPages(categoryId)
        }
        viewModel.loadCategory(categoryId)
        launchInViewLifecycle {
            viewModel.infoFlow.collect { state ->
                binding.stateLayout.showState(state.state)
                state.value?.let { binding.tvCatName.text = it.name }
            }
        }
        launchInViewLifecycle { viewModel.pagedResults(categoryId).collect() }
        launchInViewLifecycle {
            viewModel.subcategoryFlow.collect { state ->
                state.value?.let { items ->
                    pagerAdapter.setItems(items.filterIsInstance<TopSubcategory>().chunked(3).map(::SubcategoryPage))
                }
            }
        }
        launchInViewLifecycle {
            viewModel.resultFlow.collect { state ->
                state.value?.let { profileAdapter.setItems(it.filterIsInstance<ProfileItem>()) }
            }
        }
        binding.stateLayout.setOnErrorRetryClick { viewModel.loadCategory(categoryId) }
    }
}
