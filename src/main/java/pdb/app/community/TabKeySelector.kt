package pdb.app.community

/**
 * Key "boards" maps to page 0, "following" to 2 and "latest" to 3; any other key, including null,
 * maps to 1.
 */
private data class TabKeySelector(private val compose: HomeCommunityTabCompose) {
    // Maps the configured default tab key to its page index; unknown or missing keys fall back to page 1.
    private suspend operator fun invoke(key: String?) {
        compose.tabIndexData.value = when (key) {
            "boards" -> 0
            "following" -> 2
            "latest" -> 3
            else -> 1
        }
    }
}
