package unnamed

/**
 * What the chemistry entry (CalculateChemistryView) draws: its title, the user's avatar and the
 * button's text (null: the select-profile label).
 */
data class ChemistryUiState(
    val title: String = "",
    val avatarUrl: String? = null,
    val buttonText: String? = null,
)
