/*
 * Sends a leave request for the current group, using the report endpoint when byReport is set, and
 * returns its result.
 */
package pdb.app.chat.groups

import pdb.app.network.bean.NoDataResult

internal class GroupRequestAction(
    private val byReport: Boolean,
    private val model: ManageGroupInfoViewModel,
) {
    suspend operator fun invoke() : NoDataResult{
        return model.api.run {
            // Throws IllegalArgumentException before any request is sent if the view model has no
            // group id.
            val groupId = requireNotNull(model.groupId)
            if (byReport) {
                leaveReport(groupId)
            } else {
                leaveGroupChat(groupId)
            }
        }
    }
}
