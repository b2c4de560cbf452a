/*
 * Holds one cid string as a single-field body object.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep

@Keep
data class CIDBody(val cid: String)
