/*
 * Holds both sides' RelationInfo, an integer chemistryValue and three strings: sharedValue,
 * relation and communication.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep

@Keep
data class ChemistryRelation(
    val from: RelationInfo,
    val target: RelationInfo,
    val chemistryValue: Int,
    val sharedValue: String,
    val relation: String,
    val communication: String,
)
