// Stand-in for the Stream chat client's poll model (io.getstream.chat.android.models.Poll), which no
// registry serves: the poll a poll event carries, held and compared as a whole (no member is called).
package io.getstream.chat.android.models

class Poll
