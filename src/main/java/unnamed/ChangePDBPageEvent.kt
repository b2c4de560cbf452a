package unnamed

/** Posted when the user turned their PDB page on or off ([enabled]). */
data class ChangePDBPageEvent(val userId: String, val enabled: Boolean)
