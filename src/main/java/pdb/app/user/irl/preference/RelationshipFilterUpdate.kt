/*
 * Rebuilds the relationship filter in the view model's UI state from the available relationship
 * type wordings and the chosen type. Each wording becomes an option whose id is the type id as a
 * string. The chosen type sets both the shown label and the selected id.
 */
package pdb.app.user.irl.preference

import pdb.app.network.RelationshipTypeWording
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.repo.user.RelationshipType
import pdb.app.wording.R
import unnamed.AppScope
import unnamed.withValue

class RelationshipFilterUpdate(
    private val viewModel: IRLFeedPreferenceViewModel
) {
    suspend operator fun invoke(
        typeList: List<RelationshipTypeWording>,
        chosen: RelationshipType?
    ) {
        viewModel.updateUiState {
            withRelationshipFilter(typeList, chosen, this)
        }
    }

    private fun withRelationshipFilter(
        typeList: List<RelationshipTypeWording>,
        chosen: RelationshipType?,
        before: IRLFeedPreferenceViewModel.UiState
    ): IRLFeedPreferenceViewModel.UiState {
        val multiChoiceDataUIState = before.relationshipFilter
        val newFilterValue = IRLFilter(
            display = chosen?.let { c -> typeList.firstOrNull { it.id == c.id } }?.display ?: "",
            id = "relationship",
            options = typeList.map { Option(display = it.display, id = it.id.toString()) },
            selected = chosen?.id?.toString() ?: "",
            title = AppScope.getContext().getString(R.string.irl_relationship_action),
            type = "relationship"
        )
        return before.copy(relationshipFilter = multiChoiceDataUIState.withValue(newFilterValue))
    }
}
