package unnamed

import pdb.app.personality.api.PlanetsData

/**
 * Every field has a default, so an empty state can be built; mbti falls back to "INFP" while
 * myMBTI stays null until known.
 */
data class SearchStarterState(
    val recentSearches: List<String> = listOf(),
    val hotSearches: List<String> = listOf(),
    val recommendCategories: List<String> = listOf(),
    val enableScroll: Boolean = true,
    val planetsData: PlanetsData? = null,
    val mbti: String = "INFP",
    val searchContextName: String? = null,
    val showPlants: Boolean = false,
    val types: List<String> = listOf(),
    val showTypes: Boolean = true,
    val myMBTI: String? = null
)
