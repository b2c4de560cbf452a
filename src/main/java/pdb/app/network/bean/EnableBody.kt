/*
 * Holds a single enable flag, serialized under the field name enable.
 */
package pdb.app.network.bean

import androidx.annotation.Keep

@Keep
data class EnableBody(
    val enable: Boolean
)
