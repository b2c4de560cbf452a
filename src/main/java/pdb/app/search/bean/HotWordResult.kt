/*
 * Top-level hot-word response wrapping the Data payload and an Error.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class HotWordResult(
    val data: Data,
    val error: Error
)
