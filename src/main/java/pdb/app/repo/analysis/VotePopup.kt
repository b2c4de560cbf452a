/*
 * Plain holder for a vote popup's show flag, texts and identifiers.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

@Keep
data class VotePopup(
    val show: Boolean,
    val desc: String,
    val cta: String,
    val profileID: String,
    val systemID: String,
    val id: String
)
