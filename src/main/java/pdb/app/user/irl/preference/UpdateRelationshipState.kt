/*
 * Rebuilds the relationship filter in the view model's UI state from the server wordings and the
 * user's current relationship type, applied atomically through getAndUpdate.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.getAndUpdate
import pdb.app.network.RelationshipTypeWording
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.repo.user.RelationshipType
import pdb.app.wording.R
import unnamed.AppScope

internal class UpdateRelationshipState(private val viewModel: IRLPreferenceViewModel) {
    // Returns the state as it was before this update.
    suspend operator fun invoke(
        relationshipTypeWordings: List<RelationshipTypeWording>,
        relationshipType: RelationshipType?,
    ) = viewModel.uiState.getAndUpdate {
        it.copy(
            relationshipFilter = IRLFilter(
                title = AppScope.context().getString(R.string.irl_relationship_action),
                display = relationshipTypeWordings.firstOrNull { wording ->
                    relationshipType?.id?.let { id -> wording.id == id } == true
                }?.display ?: "",
                id = "relationship",
                type = "relationship",
                options = relationshipTypeWordings.map { wording ->
                    Option(id = wording.id.toString(), display = wording.display)
                },
                selected = relationshipType?.id?.toString() ?: ""
            )
        )
    }
}
