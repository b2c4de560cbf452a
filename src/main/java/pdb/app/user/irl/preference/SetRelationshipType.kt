/*
 * Sends the selected relationship type for the current user, converting the selected value to an
 * Int.
 */
package pdb.app.user.irl.preference

import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.user.RelationshipTypeBody
import pdb.app.repo.user.RelationshipTypeData
import unnamed.UserApi

internal suspend fun setRelationshipType(api: UserApi, selectedValue: String): Result<RelationshipTypeData> {
    return api.updateRelationshipType(
        UserContext.uid(),
        RelationshipTypeBody(selectedValue.toInt())
    )
}
