/*
 * Collects placeholder results with a default entry, a verified flag and the not-verified text.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class IRLPlaceHolders(
    val results: List<IRLPlaceHolder>,
    val default: IRLPlaceHolder,
    val verified: Boolean,
    val notVerifiedText: String
)
