package unnamed

import pdb.app.base.wigets.PronounTextView
import pdb.app.repo.user.UserItem

/** Shows, beside a user's name, how the user relates to the signed-in user. */
object PronounBinder {
    /** The user's compatibility relation (its type, opening its link) when the server shows one; none for no user. */
    fun bind(view: PronounTextView, user: UserItem?) {
        val relation = user?.compatibilityRelation()?.takeIf { it.shown }
        view.setPronounText(relation?.type, relation?.link)
    }
}
