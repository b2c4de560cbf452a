/*
 * A full-screen bottom sheet that loads personality type summaries into a four-column grid,
 * preselects the one matching the "id" argument, and lets the user pick one or skip. loadPlants
 * drives the state layout through LOADING, ERROR, EMPTY or SUCCESS. A tap marks the item and calls
 * selectPlant, which sends the choice to the server, swaps the "Four Letter" entry in the cached
 * user info, calls onSelected and dismisses. Skipping stores a per-user flag and reports a
 * placeholder Planet built from "skip".
 */
package pdb.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.common.isPlantFeatureEnabled
import pdb.app.network.bean.Image
import pdb.app.onboarding.databinding.SheetPickPlantsBinding
import pdb.app.personality.api.Planet
import pdb.app.repo.Personality
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.wording.R as WordingR
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.MmkvStore
import unnamed.OnItemClickListener
import unnamed.PersonalityApi
import unnamed.UserApi
import unnamed.colorOf
import unnamed.dp
import unnamed.dpToPx
import unnamed.handleError
import unnamed.launchInLifecycle
import unnamed.getSummaryTypes

class PickPlantSheet : BaseBottomSheetDialogFragment(fullscreen = true), OnItemClickListener {
    private var adapter: PlantsAdapter? = null
    /**
     * Set by show; receives the chosen plant, or the skip placeholder from onSkipClick.
     */
    var onSelected: ((Planet) -> Unit)? = null
    /**
     * Kept so a new load cancels the one still running, for example when retry is tapped
     * mid-request.
     */
    private var plantsJob: Job? = null
    /**
     * Kept so a second tap cancels the update still in flight before starting another.
     */
    private var selectJob: Job? = null

    private var binding: SheetPickPlantsBinding? = null

    private var loadingView: LoadingView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = SheetPickPlantsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to force here because onCreateView assigned the binding before this callback runs.
        val binding = binding!!
        // If the dimension lookup throws, the grid falls back to 43dp of padding on both sides.
        val contentHorizontalMargin = try {
            resources.getDimensionPixelSize(pdb.app.onboarding.R.dimen.plants_horizontal_margin)
        } catch (_: Throwable) {
            null
        } ?: dp(43)
        binding.rvPlants.apply {
            setPadding(contentHorizontalMargin, paddingTop, contentHorizontalMargin, paddingBottom)
        }
        binding.appTopBar.addTrailingView(PBDTextView(requireContext()).apply {
            id = pdb.app.common.R.id.tvCancel
            textSize = 17f
            setTextColor(colorOf(R.color.gray_03))
            setText(WordingR.string.common_skip)
            setPadding(dp(16), paddingTop, dp(16), paddingBottom)
        })
        // Set after adding: the bar sets its own listener on the views it is given.
        binding.appTopBar.requireView(pdb.app.common.R.id.tvCancel).setOnClickListener(::onSkipClick)
        binding.rvPlants.layoutManager = GridLayoutManager(requireContext(), 4)
        loadingView = LoadingView(requireContext()).apply {
            isVisible = false
            id = pdb.app.base.R.id.loadingView
            setColor(colorOf(R.color.solid_white_98))
            binding.appTopBar.addTrailingView(this, resources.getDimensionPixelSize(pdb.app.base.R.dimen.toolbar_height))
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = dp(12)
            }
        }
        // The flag is true unless the feature check returns false: a thrown lookup gives null, and
        // null != false is true.
        adapter = PlantsAdapter(try {
            UserContext.current().isPlantFeatureEnabled()
        } catch (_: Throwable) {
            null
        } != false)
        binding.rvPlants.adapter = adapter
        adapter?.setOnItemClickListener(this)
        // The personality string passed to show; loadPlants uses it to preselect the matching grid
        // item.
        val mbti = requireArguments().getString("id")
        binding.stateLayout.setOnErrorRetryClick {
            loadPlants(mbti)
        }
        loadPlants(mbti)
        // Opens the sheet fully expanded rather than at its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Moves the top bar down by the given amount using its top margin; otherTopPanel is not used.
     */
    override fun setTopPadding(otherTopPanel: View, topPadding: Int) {
        binding?.appTopBar?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topPadding
        }
    }

    private fun loadPlants(mbti: String?) {
        val adapter = adapter ?: return
        plantsJob?.cancel()
        plantsJob = launchInLifecycle {
            binding?.stateLayout?.showState(LoadState.LOADING)
            PersonalityApi.getSummaryTypes(ApiClientProvider.retrofit().create(PersonalityApi::class.java))
                .map { it.results }
                .catch {
                    // Switches to the main thread before touching the state layout view.
                    withContext(Dispatchers.Main) {
                        binding?.stateLayout?.showState(LoadState.ERROR)
                    }
                }
                .collect { planets ->
                    if (!planets.isNullOrEmpty()) {
                        adapter.setItems(planets)
                        // Matching ignores case, so an argument "intj" selects an item whose
                        // personality is "INTJ"; no match gives -1, which is dropped.
                        planets.indexOfFirst { it.personality.equals(mbti, ignoreCase = true) }
                            .takeIf { it > -1 }
                            ?.let { adapter.selectExclusive(it) }
                        binding?.stateLayout?.showState(LoadState.SUCCESS)
                    } else {
                        binding?.stateLayout?.showState(LoadState.EMPTY)
                    }
                }
        }
    }

    private fun onSkipClick(view: View) {
        // The key joins the prefix with the current user id, so the skip is remembered per user.
        MmkvStore.INSTANCE.putBoolean(OnBoarding.skipMBTIKeyPrefix + UserContext.currentUserId(), true)
        onSelected?.invoke(Planet("skip", "", Image("")))
        dismissAllowingStateLoss()
    }

    private fun hideLoadingOnError(throwable: Throwable?) {
        loadingView?.setVisibility(View.GONE)
    }

    private fun selectPlant(plant: Planet) {
        selectJob?.cancel()
        selectJob = launchInLifecycle {
            loadingView?.isVisible = true
            val user = UserContext.current()
            val result = ApiClientProvider.retrofit().create(UserApi::class.java).updatePersonality(user.userId(), VoteReqBody("1", plant.id))
            // When handleError returns true the coroutine ends here, so user info is left as it
            // was and the sheet stays open.
            if (result.error.handleError()) return@launchInLifecycle
            // Without cached user info nothing is updated, onSelected is not called and the sheet
            // is not dismissed.
            val info = user.userInfo().value ?: return@launchInLifecycle
            // Copies the existing personalities, drops every "Four Letter" entry and appends the
            // new one, e.g. [Enneagram, Four Letter INTP] becomes [Enneagram, Four Letter ENFP].
            val ps = buildList<Personality> {
                info.personalities?.let { addAll(it) }
                removeIf { it.system == "Four Letter" }
                add(Personality(plant.personality, "Four Letter").also { it.id = plant.id })
            }
            user.updateUserInfo(info.copy(personalities = ps))
            onSelected?.invoke(plant)
            dismissAllowingStateLoss()
        }
        // Runs when the job completes normally, fails or is cancelled, so the loading view is
        // hidden in every case.
        selectJob!!.invokeOnCompletion(::hideLoadingOnError)
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        val ta = this.adapter ?: return
        // Highlights the tapped item before the server request starts.
        ta.selectExclusive(position)
        selectPlant(ta.getItem(position))
    }

    companion object {
        /**
         * mbti travels in the arguments bundle under "id"; the callback is set directly on the new
         * instance.
         */
        fun show(fm: FragmentManager, mbti: String?, onSelected: ((Planet) -> Unit)?) {
            PickPlantSheet().let {
                it.onSelected = onSelected
                it.arguments = Bundle().apply {
                    putString("id", mbti)
                }
                it.show(fm, "PickPlantSheet")
            }
        }
    }
}
