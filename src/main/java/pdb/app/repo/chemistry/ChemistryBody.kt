/*
 * Holds the from and target Source values together as one chemistry payload.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep

@Keep
data class ChemistryBody(
    val from: Source,
    val target: Source,
)
