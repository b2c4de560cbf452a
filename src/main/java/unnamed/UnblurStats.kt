package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The session's count of IRL profiles shown unblurred (a session object, see
 * UserContext.register); [changes] tells its readers when it moves.
 */
class UnblurStats {
    private val count = MutableStateFlow(0)

    val unlockedCount: Int
        get() = count.value

    val changes: StateFlow<Int> = count
}
