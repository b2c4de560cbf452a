/*
 * Request body pairing a source string with an id; it implements RequestBase.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import unnamed.ReqBody as RequestBase

@Keep
data class BoardSourceReqBody(
    val source: String,
    val id: String,
) : RequestBase
