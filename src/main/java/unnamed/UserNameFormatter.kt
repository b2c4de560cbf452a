package unnamed

import android.content.Context
import pdb.app.repo.user.UserItem

/** The name a user is shown under in lists. */
object UserNameFormatter {
    fun format(user: UserItem, context: Context): String = user.name()
}
