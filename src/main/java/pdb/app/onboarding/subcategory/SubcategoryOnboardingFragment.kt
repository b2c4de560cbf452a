/*
 * Shows a three-column grid of subcategory covers for the category ids passed in the fragment
 * arguments, and lets the user pick from them during onboarding. Taps toggle selection in the
 * adapter, and onItemClick recomputes readiness. Two or more selections enable the next button and
 * switch the hint text. The view model loads the items and accepts the submission. Its state flow
 * drives the state layout, the list, the loading dialog, the button label, and the final step:
 * either the IRL onboarding screen or a completion event followed by closing the activity.
 */
package pdb.app.onboarding.subcategory

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.onboarding.IRLOnboardingFragment
import pdb.app.onboarding.R
import pdb.app.onboarding.databinding.FragmentSubcategoryOnboardingBinding
import pdb.app.onboarding.databinding.ItemOnboaringSubcategoryBinding
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.EventBus
import unnamed.Insets2
import unnamed.OnboardingCompletedEvent
import unnamed.navigateTo
import unnamed.colorOf
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ProfileListsItem
import unnamed.ViewBindingDelegate
import unnamed.adjustForInsets
import unnamed.withAlpha
import unnamed.consumeIfChanged
import unnamed.dp
import unnamed.navigateBack
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.withArgs

class SubcategoryOnboardingFragment : BaseUserNoStateFragment<SubcategoryOnboardingViewModel>(
    R.layout.fragment_subcategory_onboarding,
    SubcategoryOnboardingViewModel::class.java,
    true
), PagerInterface {

    /**
     * The view?. guard skips the padding when no view exists, since binding needs requireView;
     * otherwise the bottom padding follows the value derived from the nav bar size.
     */
    override fun onNavBarChanged(i: Int) {
        super.onNavBarChanged(i)

        view?.apply {
            val root = binding.root
            root.updatePadding(bottom = i.adjustForInsets())
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ids come from newInstance; without them the method returns before any listener or
        // collector is set up.
        val catIds = requireArguments().getStringArray("catIds") ?: return

        binding.tvTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Keeps the title 56dp below the status bar whatever its height.
            topMargin = Insets2.statusBarHeight() + dp(56)
        }

        binding.tvBack.run {
            updatePadding(top = Insets2.statusBarHeight() + dp(4))
        }


        binding.tvBack.setOnClickListener {
            navigateBack()
        }

        binding.rvSubcategory.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@SubcategoryOnboardingFragment.adapter
        }
        val vm = getLazyViewModel()

        vm.run {

            // Loads the items for these ids; the error-retry handler below repeats the same call.
            submitCategories(catIds)
        }

        adapter.also {
            // The fragment itself is the listener, so taps reach onItemClick.
            it.setOnItemClickListener(this)
        }

        // Starts in the not-ready state, so the next button is disabled until two items are
        // selected.
        updateTitle(false)
        binding.btnNext.setOnClickListener {
            // Sends the original category ids together with the selected item keys, which are item
            // ids.
            vm.submitSubcategories(catIds.toList(), adapter.getSelectedKeyList())
        }

        binding.stateLayout.setOnErrorRetryClick {
            vm.submitCategories(catIds)
        }

        onStartedLaunch {
            vm.stateFlow.collect { state ->

                state.categories.consumeIfChanged {
                    // Null is skipped; otherwise the pair holds the state shown by the state
                    // layout and the list for the adapter.
                    it ?: return@consumeIfChanged
                    val (iab, list) = it
                    binding.stateLayout.showState(iab)
                    adapter.setItems(list)
                }

                state.subcategories.consumeIfChanged { loadState ->
                    when (loadState) {
                        LoadState.SUCCESS -> {
                            Analytics.track("selectWorkDone")
                            releaseLoadingDialog()
                            // When the IRL step applies, its screen replaces this one without a
                            // back stack entry; otherwise onboarding ends here with an event
                            // carrying the user id.
                            if (state.irlTracker.data == true) {
                                navigateTo(IRLOnboardingFragment(), addToBackStack = false)
                            } else {
                                EventBus.post(OnboardingCompletedEvent(getUserContext().userId()))
                                activity?.finish()
                            }
                        }
                        LoadState.LOADING -> {
                            showLoading()
                        }
                        else -> {
                            releaseLoadingDialog()
                        }
                    }
                }


                state.irlTracker.consumeIfChanged {
                    // The label announces what follows: "next" when the IRL step comes, "let's go"
                    // when submission ends onboarding.
                    binding.btnNext.text = if (it == true) {
                        getString(WordingR.string.common_next)
                    } else {
                        getString(WordingR.string.common_lets_go)
                    }
                }

            }
        }

    }

    /**
     * Builds the hint text. When not ready, it searches the appended text for the highlight string
     * and colors that range; for example, a 6-character highlight found at index 5 is colored from
     * 5 to 11. If it is not found, indexOf gives -1 and no span is added.
     */
    private fun updateTitle(ready: Boolean) {
        binding.tvHint.text = SpannedString(PBDTextView.PBDTextViewBuilder {}.apply {
            if (ready) {
                append(getString(WordingR.string.onboarding_cat_selete_ready))
            } else {
                append(getString(WordingR.string.onboarding_cat_selete_not_ready))
                val spanText =
                    getString(WordingR.string.onboarding_cat_selete_not_ready_highlight)
                val offset = indexOf(spanText).takeIf { it >= 0 }
                if (offset != null) {
                    val color = colorOf(BaseR.color.pbdgreen_04)
                    setSpan(ForegroundColorSpan(color), offset, offset + spanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        })
        // The button's enabled state always mirrors the ready flag.
        binding.btnNext.setEnabledWithAlpha(ready)
    }

    companion object {
        fun newInstance(catIds: Array<String>): Fragment {

            return SubcategoryOnboardingFragment().withArgs {
                putStringArray("catIds", catIds)
            }
        }
    }

    /**
     * The adapter belongs to the fragment rather than the view and holds the selection state.
     */
    private val adapter: SubcategoriesAdapter = SubcategoriesAdapter()

    // The root may be wrapped in a StateLayout; bind to its content view when there is one
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        val root = if (view is StateLayout) {
            // A StateLayout without a content view falls back to binding the root itself.
            view.contentView() ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        FragmentSubcategoryOnboardingBinding.bind(root)
    }

    override fun onItemClick(adapter: BaseAdapter<*>, v: View, position: Int) {
        this.adapter.toggleSelect(position)
        // For example, selecting a second item makes the count 2 and enables the button;
        // deselecting one drops it back to 1 and disables it.
        updateTitle(this.adapter.getSelectedKeyList().size >= 2)
    }

    class SubcategoriesAdapter : BaseAdapter<ProfileListsItem>() {
        override fun getItemKey(position: Int): String {
            // Selection keys are item ids, with an empty string when the id is null.
            return getItem(position).id().orEmpty()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolder<ProfileListsItem> {

            return ViewHolder(
                ItemOnboaringSubcategoryBinding.inflate(layoutInflater, parent, false), this
            )
        }

        class ViewHolder(
            private val binding: ItemOnboaringSubcategoryBinding, private val adapter: SubcategoriesAdapter
        ) : BaseViewHolder<ProfileListsItem>(binding.root, adapter) {
            /**
             * A 40%-black overlay dims the covers of selected items.
             */
            private val CHECK_COVER_BG = ColorDrawable(withAlpha(Color.BLACK, 0.4f))
            override fun bindData(data: ProfileListsItem, position: Int) {
                binding.run {
                    // Holders are recycled, so the foreground is cleared explicitly for unselected
                    // items, along with hiding the check mark.
                    ivChecked.visibility = if (adapter.isSelected(position)) {
                        ivCover.foreground = CHECK_COVER_BG
                        View.VISIBLE
                    } else {
                        ivCover.foreground = null
                        View.GONE
                    }

                    // Loads the cover through the adapter's glide instance into the same view that
                    // carries the overlay.
                    adapter.glide.load(data.coverUrl()).into(ivCover)
                }

            }

            init {
                // Click wiring happens once per holder, and the item corners are rounded by 2dp.
                attachClickListener(binding.root)
                binding.root.roundCornersDp(2)
            }
        }
    }

}
