/*
 * Immutable state for a search start screen: recent and hot searches, recommended categories,
 * planets and types data, and display flags.
 */
package unnamed

import pdb.app.personality.api.PlanetsData
import pdb.app.personality.api.Types

/**
 * Every field has a default, so SearchStarterState() gives empty lists, scrolling on, showTypes
 * true and showPlants false.
 */
data class SearchStarterState(
    val recentSearches: List<String> = listOf(),
    val hotSearches: List<String> = listOf(),
    val recommendCategories: List<Category> = listOf(),
    val enableScroll: Boolean = true,
    val planetsData: PlanetsData? = null,
    val mbti: String = "INFP",
    val searchContextName: String? = null,
    val showPlants: Boolean = false,
    val types: List<Types> = listOf(),
    val showTypes: Boolean = true,
    val myMBTI: String? = null
)
