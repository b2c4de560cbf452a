/*
 * One side's mbti string, its Info and its ordered list of Function entries.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep

@Keep
data class RelationInfo(
    val mbti: String,
    val info: Info,
    val functionList: List<Function>
)
