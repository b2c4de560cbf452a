/*
 * Holds an MBTI intro: title, description, optional type id, traits and link, plus the link
 * wording.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class ChemistryMBTIIntro(
    val typeID: String?,
    val title: String,
    val description: String,
    val traits: List<String>?,
    val typeLinkWording: String,
    val typeLink: String?
)
