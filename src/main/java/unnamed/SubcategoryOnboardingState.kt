package unnamed

import pdb.app.repo.profile.Subcategory

/**
 * What the subcategory onboarding screen shows: the subcategories loaded for the picked
 * categories (with their load state), the state of submitting the picked subcategories, and
 * whether the server offers the IRL step next.
 */
data class SubcategoryOnboardingState(
    val categories: UIState<Pair<LoadState, List<Subcategory>>> = UIState.initial(),
    val subcategories: UIState<LoadState> = UIState.initial(),
    val irlTracker: UIState<Boolean> = UIState.initial(),
)
