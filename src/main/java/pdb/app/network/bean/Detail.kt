/*
 * Carries one text content string as a kept data model.
 */
package pdb.app.network.bean

import androidx.annotation.Keep

@Keep
data class Detail(
    val content: String
)
