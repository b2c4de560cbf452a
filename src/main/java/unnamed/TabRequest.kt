package unnamed

/**
 * A request that the search screen show one of its result pages (the top results page's "view all"
 * and "show on boards / users" taps); [ValueObject] asks for none.
 */
sealed interface TabRequest

object ValueObject : TabRequest

class BoardsTab(val keyword: String) : TabRequest

class UsersTab(val keyword: String) : TabRequest

class ProfilesTab(val keyword: String, val filter: String?) : TabRequest

class ProfileListsTab(val keyword: String, val filter: String?) : TabRequest
