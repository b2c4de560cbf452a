/*
 * JSON body listing the user IDs whose bans are lifted together.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class UnbanUserIds(val userIDs: List<String>)
