/*
 * Immutable value with nullable mbti, chemistryValue and region; region defaults to null.
 */
package unnamed

data class IRLChemistryState(
    val mbti: String?,
    val chemistryValue: Double?,
    val region: String? = null
)
