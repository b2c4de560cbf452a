package pdb.app.user.irl

/**
 * What the nearby page shows: the user list (NONE), or, while it has no users, its error, empty or
 * loading state, or the ask for location access.
 */
enum class SortMode {
    NONE,
    ERROR,
    EMPTY,
    LOADING,
    REQUIRE_LOCATION,
}
