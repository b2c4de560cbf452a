// Stand-in for the Stream chat client's poll vote DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a vote, or a free-text answer when is_answer is set, as the server sends it.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamVoteDto(
    val id: String,
    val poll_id: String,
    val option_id: String? = null,
    val is_answer: Boolean? = null,
    val answer_text: String? = null,
    val created_at: Date,
    val updated_at: Date,
    val user: DownstreamUserDto? = null,
)
