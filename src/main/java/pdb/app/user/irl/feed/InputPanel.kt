package pdb.app.user.irl.feed

/** The reply input under a story: how a reply is sent. */
class InputPanel {
    /** A plain reply, a Super chat or a Boom (the last two may cost coins). */
    enum class ReplyType { Normal, Super, Boom }
}
