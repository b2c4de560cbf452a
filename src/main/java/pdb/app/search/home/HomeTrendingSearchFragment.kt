/*
 * Builds the trending search home: onViewCreated hooks up the category grid, the search box and
 * pull-to-refresh, then starts one coroutine per model flow, each handing its values to a small
 * collector built around this fragment or the category adapter. The planets view is driven by the
 * user's configs combined with the model's planet result. The avatar stream runs with
 * collectLatest. binding, viewModel and the two bind methods are internal, so other code in the
 * module can reach them.
 */
package pdb.app.search.home

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.personality.api.PlanetsData
import pdb.app.profilebase.category.CategoryGridAdapter
import pdb.app.repo.typology.ProfileGroup
import pdb.app.search.R
import pdb.app.search.databinding.FragmentHomeTrendingSearchBinding
import pdb.app.search.databinding.ViewTrendingProfileBinding
import unnamed.launch
import unnamed.viewBinding

/**
 * The trending search home. No file held it: written from its binding, its model and the pieces
 * that name it (BackgroundImageCollector, PlanetsViewUpdater with CombineCoroutine, IrlSettingsFlow
 * and ResultFlow, TrendingListCollector, UpdateAvatarCoroutine with CoverUrlFlow,
 * ApplyCategoriesCoroutine): the background, the planets, the trending profiles under their
 * titles, the categories and the user's avatar on the chemistry entry.
 */
class HomeTrendingSearchFragment : Fragment(R.layout.fragment_home_trending_search) {

    internal val binding by viewBinding(FragmentHomeTrendingSearchBinding::bind)
    internal val viewModel by viewModels<HomeTrendingSearchViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val categoryAdapter = CategoryGridAdapter()
        binding.rvCategory.adapter = categoryAdapter
        binding.searchInput.setOnClickListener { Router.toSearch(requireContext(), null, null) }
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh(true) }
        launch { viewModel.headingFlow.filterNotNull().collect(BackgroundImageCollector(this@HomeTrendingSearchFragment)) }
        launch { viewModel.trendingProfilesFlow.collect(TrendingListCollector(this@HomeTrendingSearchFragment)) }
        launch {
            val applyCategories = ApplyCategoriesCoroutine(categoryAdapter)
            viewModel.categoriesFlow.collect { applyCategories(it) }
        }
        launch {
            val updatePlanets = PlanetsViewUpdater(this@HomeTrendingSearchFragment)
            // The cast widens the result flow to a nullable PlanetsData so combine can pair it
            // with the config flow; combine emits nothing until both flows have emitted once, then
            // emits again on each new value from either.
            combine(IrlSettingsFlow(UserContext.current().userConfigsFlow()), ResultFlow(viewModel.planetsFlow).map { it as PlanetsData? }, CombineCoroutine())
                .collect { updatePlanets(it) }
        }
        launch {
            // With collectLatest, a new visitor value cancels an avatar update that is still
            // running, so an older cover cannot land after a newer one.
            CoverUrlFlow(UserContext.current().visitorFlow()).collectLatest(UpdateAvatarCoroutine(this@HomeTrendingSearchFragment))
        }
    }

    internal fun bindImage(url: String) {
        Glide.with(this).load(url).into(binding.bgBlur)
    }

    /** One row a profile, group after group; a tap opens the profile. */
    internal fun bindTrendingProfilesOf(trendingProfiles: List<ProfileGroup>) {
        // Clearing first makes each emission replace the rows instead of adding to them.
        binding.trendingProfiles.removeAllViews()
        // Groups are flattened in order, so two groups of 3 and 2 profiles give 5 rows; an empty
        // list leaves the container empty.
        for (profile in trendingProfiles.flatMap { it.profiles }) {
            // Each row gets its own ConstraintLayout holder; the layout is inflated into it and
            // the holder is added to the container before the binding looks up tvTitle and tvDesc.
            val row = ViewTrendingProfileBinding.bind(ConstraintLayout(requireContext()).also {
                layoutInflater.inflate(R.layout.view_trending_profile, it, true)
                binding.trendingProfiles.addView(it)
            })
            row.tvTitle.text = profile.name
            row.tvDesc.text = profile.subcategory
            row.root.setOnClickListener { Router.toProfile(profile.id) }
        }
    }
}
