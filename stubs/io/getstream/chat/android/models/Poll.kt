// Stand-in for the Stream chat client's poll model (io.getstream.chat.android.models.Poll), which no
// registry serves: the poll a poll event carries, held and compared as a whole, and its votes (whose
// users a message's users include).
package io.getstream.chat.android.models

class Poll(val votes: List<Vote> = emptyList())

/** A vote in a poll: who cast it (null for an anonymous poll). */
data class Vote(val user: User? = null)
