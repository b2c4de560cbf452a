/*
 * Holds a plan id and its offer ids, which default to an empty list.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class Plan(val id: String, val offers: List<String> = listOf())
