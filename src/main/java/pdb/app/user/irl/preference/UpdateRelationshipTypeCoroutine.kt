/*
 * Sets the current user's relationship type on the server through this UserApi.
 */
package pdb.app.user.irl.preference

import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.user.RelationshipTypeBody
import pdb.app.repo.user.RelationshipTypeData
import unnamed.UserApi

suspend fun UserApi.updateRelationshipTypeCoroutine(id: String): Result<RelationshipTypeData> {
    // toInt throws NumberFormatException for a non-numeric id, before any request is sent.
    val requestBody = RelationshipTypeBody(id.toInt())
    return updateRelationshipType(UserContext.uid(), requestBody)
}
