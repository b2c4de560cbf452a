// Stand-in for the Stream chat client's poll DTO (io.getstream.chat.android.client.api2.model.dto,
// not served by any registry): a poll as the server sends it, with the fields the poll mapper reads.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamPollDto(
    val id: String,
    val name: String,
    val description: String = "",
    val voting_visibility: String? = null,
    val enforce_unique_vote: Boolean = false,
    val max_votes_allowed: Int? = null,
    val allow_user_suggested_options: Boolean = false,
    val allow_answers: Boolean = false,
    val options: List<DownstreamOptionDto> = emptyList(),
    val vote_counts_by_option: Map<String, Int>? = null,
    /** The latest votes (answers among them), keyed by option id. */
    val latest_votes_by_option: Map<String, List<DownstreamVoteDto>>? = null,
    val latest_answers: List<DownstreamVoteDto>? = null,
    val own_votes: List<DownstreamVoteDto> = emptyList(),
    val created_at: Date,
    val updated_at: Date,
    val is_closed: Boolean = false,
)
