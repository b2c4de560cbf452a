/*
 * Shows recommended categories in a three-column grid where section headers fill a whole row. The
 * view model's state flow drives it: each emission updates the state layout, and emissions that
 * carry a list replace the adapter's items. The retry action on the error view starts the load
 * again.
 */
package pdb.app.profilebase.category

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R as BaseR
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentAllCategoriesBinding
import unnamed.CategorySection
import unnamed.ViewBindingDelegate
import unnamed.MutableGradientBackground
import unnamed.catchError
import unnamed.getColorCompat

@StabilityInferred(parameters = 0)
class AllCategoriesFragment : BaseUserNoStateFragment<AllCategoriesViewModel>(
    R.layout.fragment_all_categories,
    AllCategoriesViewModel::class.java
) {
    /**
     * When the root view is a StateLayout, the binding attaches to its content child. If that
     * child is null, it falls back to the root view.
     */
    private val binding: FragmentAllCategoriesBinding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            FragmentAllCategoriesBinding.bind(view.findContentChild() ?: fragment.requireView())
        } else {
            FragmentAllCategoriesBinding.bind(fragment.requireView())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is optional. Without it, the top bar keeps its layout default.
        val title = arguments?.getString("title")
        if (title != null) {
            binding.appTopBar.setTitle(title)
        }
        val adapter = CategoryGridAdapter()
        binding.rvCategories.run {
            val gridManager = GridLayoutManager(requireContext(), 3)
            // For example, a header followed by five categories fills one full row, then a row of
            // three and a row of two.
            gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 如果是header，占满3列；否则占1列
                    return if (adapter.getItemAt(position) is CategorySection) 3 else 1
                }
            }
            layoutManager = gridManager
        }
        binding.rvCategories.adapter = adapter

        // Collection is tied to the view lifecycle. Emissions that arrive after the fragment's
        // lifecycle is destroyed are skipped.
        launchInViewLifecycle {
            val stateFlow = viewModel.state
            val ownerLifecycle = lifecycle
            stateFlow
                .onEach { state ->
                    if (ownerLifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
                    binding.stateLayout.showState(state.state)
                    // States without a value, such as loading or error, change only the state
                    // layout. The grid keeps its previous items.
                    state.value?.let { categories ->
                        binding.stateLayout.background =
                            MutableGradientBackground().apply {
                                setColors(
                                    getColorCompat(BaseR.color.window_bg),
                                    getColorCompat(BaseR.color.content_bg),
                                    lifecycle
                                )
                            }
                        // Each emission replaces the items, so a cached emission followed by a
                        // differing network result shows only the latest list.
                        adapter.setDatas(categories.toMutableList())
                    }
                }.catchError().collect()
        }
        // Retry runs the full load again, cache read included.
        binding.stateLayout.setOnErrorRetryClick {
            viewModel.loadCategories()
        }
    }
}
