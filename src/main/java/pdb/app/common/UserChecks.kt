package pdb.app.common

/** Checks on a signed-in user's account. */
object UserChecks {
    /** Whether the user's account, as the server last sent it, holds a paid subscription. */
    fun isPaid(user: UserContext): Boolean = user.isPremium()
}
