/*
 * Shows the onboarding categories in a three-column grid, lets the user toggle their choices, and
 * opens the subcategory screen with the ids of the chosen categories. The fragment collects the
 * view model's UI state and applies changed category lists to the adapter and changed load states
 * to the state layout, whose retry button reloads the categories. Taps go through
 * ItemSelectListener, which toggles the item in the adapter and then updates the hint text and the
 * Next button together. Next starts disabled and is enabled only while two or more categories are
 * selected. When the host is a BaseActivity, the fragment also asks for notification permission on
 * view creation.
 */
package pdb.app.onboarding.category

import android.os.Bundle
import android.text.Spannable
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.onboarding.R
import pdb.app.onboarding.api.OnboardingCategory
import pdb.app.onboarding.databinding.FragmetCategoryOnboardingBinding
import pdb.app.onboarding.subcategory.SubcategoryOnboardingFragment
import pdb.app.onboarding.widgets.CategoryCircleView
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.Insets2
import unnamed.NotificationPermissionDialog
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.consumeIfChanged
import unnamed.dpToPxSystemRounded
import unnamed.getCpuFirst
import unnamed.navigateTo
import unnamed.launch
import unnamed.setEnabledWithAlpha

class CategoryOnboardingFragment : BaseUserNoStateFragment<CategoryOnboardingViewModel>(
    R.layout.fragmet_category_onboarding,
    CategoryOnboardingViewModel::class.java,
    true
) {

    // Binds to the StateLayout's content view when the root is a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            // If the StateLayout has no content view, this falls back to binding the root view
            // itself.
            FragmetCategoryOnboardingBinding.bind(view.contentView() ?: fragment.requireView())
        } else {
            FragmetCategoryOnboardingBinding.bind(fragment.requireView())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the content below the status bar
        binding.root.setPadding(binding.root.paddingLeft, Insets2.getStatusBarHeight(), binding.root.paddingRight, binding.root.paddingBottom)
        val adapter = Adapter()

        binding.rvCategories.adapter = adapter
        binding.rvCategories.layoutManager = GridLayoutManager(requireContext(), 3)
        // Center the grid horizontally
        val padding = (getCpuFirst() - dpToPxSystemRounded(324)) / 2
        binding.rvCategories.setPadding(padding, binding.rvCategories.paddingTop, padding, binding.rvCategories.paddingBottom)
        adapter.setOnItemClickListener(ItemSelectListener(adapter, this))

        // This starts in the not-ready state because nothing is selected until the user taps an
        // item.
        updateSelectionText(false)
        binding.btnNext.setEnabledWithAlpha(false)
        binding.btnNext.setOnClickListener {
            // Only OnboardingCategory items are kept, and the guard below stops navigation when
            // none remain.
            val items = adapter.getSelectedItems().filterIsInstance<OnboardingCategory>()
            if (items.isEmpty()) return@setOnClickListener
            Analytics.logEvent("selectCategoryDone")

            // Ids are passed in the order they were selected, and distinct drops any repeated id.
            val subFragment = SubcategoryOnboardingFragment.newInstance(items.map { it.id }.distinct().toTypedArray())
            navigateTo(subFragment, addToBackStack = true)
        }
        binding.stateLayout.setOnErrorRetryClick {
            viewModel.loadCategories()
        }

        launch {
            // collectLatest drops the handling of an older state when a newer one arrives, so the
            // grid and the load state follow the most recent emission.
            viewModel.uiState.collectLatest {
                it.categories.consumeIfChanged {
                    adapter.setItems(it)
                }

                it.loadState.consumeIfChanged {
                    binding.stateLayout.showState(it)
                }
            }
        }

        // The permission request needs the activity's permissionLauncher, so it is skipped for any
        // other kind of host.
        val activity = activity as? BaseActivity
        if (activity != null) {
            NotificationPermissionDialog.requestNotification(activity, getString(WordingR.string.open_notification_by_homepage_hint),
                    activity.permissionLauncher)
        }
    }

    private fun updateSelectionText(canSelect: Boolean) {
        with(binding.tvHint) {
            // The builder is given an empty click action
            val builder = PBDTextView.PBDTextViewBuilder {}
            if (canSelect) {
                builder.append(getString(WordingR.string.onboarding_cat_selete_ready))
            } else {
                builder.append(getString(WordingR.string.onboarding_cat_selete_not_ready))
                val highlight = getString(WordingR.string.onboarding_cat_selete_not_ready_highlight)
                // The highlighted phrase is found by searching the sentence. If a translation does
                // not contain it, the text is shown without colour.
                val index = builder.indexOf(highlight)
                if (index >= 0) {
                    // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the
                    // green colour, but text inserted at its end does not.
                    builder.setSpan(ForegroundColorSpan(colorOf(BaseR.color.pbdgreen_04)), index, index + highlight.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            setText(SpannedString(builder))
        }
    }

    class Adapter: BaseAdapter<OnboardingCategory>() {

        class ViewHolder(view: CategoryCircleView, adapter: Adapter): BaseViewHolder<OnboardingCategory>(view, adapter) {
            val circleView: CategoryCircleView = view
            val adapter: Adapter = adapter

            init {
                // The 100dp size and the 4dp margins here must stay in step with the 324dp used to
                // centre the grid in onViewCreated.
                val size = dpToPxSystemRounded(100).toInt()
                circleView.setLayoutParams(RecyclerView.LayoutParams(size, size).apply {
                    val margin = dpToPxSystemRounded(4).toInt()
                    marginStart = margin
                    marginEnd = margin
                    topMargin = margin
                    bottomMargin = margin
                })

                attachClickListener(circleView)
            }

            override fun bindData(data: OnboardingCategory, position: Int, payloads: List<Any>?) {
                circleView.bindCategory(data)
                // Selection is read from the adapter by position on each bind, so a rebound cell
                // shows the current toggle state.
                circleView.isSelected = adapter.isSelected(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OnboardingCategory> {
            return ViewHolder(CategoryCircleView(context), this)
        }

        /**
         * Items are keyed by category id, and these keys are what getSelectedKeyList counts in the
         * click listener.
         */
        override fun getItemKey(position: Int): String {
            return getItem(position).id
        }
    }

    class ItemSelectListener(val categoryAdapter: Adapter, val categoryFragment: CategoryOnboardingFragment): PagerInterface {
        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
            // The selection is toggled first, so the count below already includes this tap. For
            // example, a second selection raises the count to 2 and enables Next.
            categoryAdapter.toggleSelect(position)
            // At least two categories must be selected to continue
            val canSelect = categoryAdapter.getSelectedKeyList().size >= 2
            categoryFragment.updateSelectionText(canSelect)
            categoryFragment.binding.btnNext.setEnabledWithAlpha(canSelect)
        }
    }
}
