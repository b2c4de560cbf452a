package pdb.app.network.bean

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Wraps a single id as sent or returned in JSON.
 */
@Keep
data class ID(@field:JsonName("id") val id: String)
