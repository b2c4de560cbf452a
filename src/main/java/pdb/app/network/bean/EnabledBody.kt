/*
 * Same shape as EnableBody, but its flag field is named enabled.
 */
package pdb.app.network.bean

import androidx.annotation.Keep

@Keep
data class EnabledBody(
    val enabled: Boolean
)
