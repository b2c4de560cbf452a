/*
 * A home link plus further link strings held in a string-keyed map.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class PersonalityJumpLink(
    val home: String,
    val mbtis: Map<String, String>
)
