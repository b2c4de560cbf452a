/*
 * Converts chat poll DTOs from the API into domain models. toPoll drives the work, calling toVote,
 * toAnswer, toOption and toVotingVisibility on the nested parts, and UserDtoMapper for users.
 * Votes flagged as answers are kept out of the vote lists, while answers come only from
 * latest_answers. Missing optional fields become empty lists or maps, empty text, or a limit of
 * one vote.
 */
package unnamed;

import io.getstream.chat.android.client.api2.model.dto.DownstreamOptionDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamPollDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamVoteDto;
import io.getstream.chat.android.models.Answer;
import io.getstream.chat.android.models.Option;
import io.getstream.chat.android.models.Poll;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.models.Vote;
import io.getstream.chat.android.models.VotingVisibility;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PollDtoMapper {

    /**
     * A null answer_text becomes an empty string and a missing user becomes null; the user is
     * mapped with currentUserId.
     */
    public static final Answer toAnswer(DownstreamVoteDto answerDto, String currentUserId) {
        Intrinsics.i(answerDto, "<this>");
        String answer_text = answerDto.getAnswer_text();
        String text = "";
        if (answer_text != null) {
            text = answer_text;
        }
        DownstreamUserDto user = answerDto.getUser();
        return new Answer(answerDto.getId(), answerDto.getPoll_id(), text, answerDto.getCreated_at(), answerDto.getUpdated_at(), user != null ? UserDtoMapper.toUser(user, currentUserId) : null);
    }

    public static final Option toOption(DownstreamOptionDto downstreamOptionDto) {
        Intrinsics.i(downstreamOptionDto, "<this>");
        return new Option(downstreamOptionDto.getId(), downstreamOptionDto.getText());
    }

    /**
     * Collects latest votes, own votes and answers, then copies the remaining fields. toVote and
     * toAnswer get the caller's currentUserId even when ownUserId was taken from an own vote.
     */
    public static final Poll toPoll(DownstreamPollDto downstreamPollDto, String currentUserId) {
        ArrayList options;
        List answers;
        String ownUserId;
        List flattenedVotes;
        List latestVotes;
        Intrinsics.i(downstreamPollDto, "<this>");
        // Without a given user, the owner of the first own vote is taken as the current user
        if (currentUserId == null) {
            // With no own votes, or no user on the first one, ownUserId stays null.
            DownstreamVoteDto firstOwnVote = (DownstreamVoteDto) CollectionsKt.firstOrNull(downstreamPollDto.getOwn_votes());
            DownstreamUserDto user = firstOwnVote != null ? firstOwnVote.getUser() : null;
            if (user != null) {
                ownUserId = user.getId();
            } else {
                ownUserId = null;
            }
        } else {
            ownUserId = currentUserId;
        }
        Map<String, List<DownstreamVoteDto>> latest_votes_by_option = downstreamPollDto.getLatest_votes_by_option();
        // Flattens the per-option lists into one list and keeps votes whose is_answer is null or
        // false; a null map gives no latest votes.
        if (latest_votes_by_option != null && (flattenedVotes = CollectionsKt.flatten(latest_votes_by_option.values())) != null) {
            Iterable iterable = (Iterable) flattenedVotes;
            Collection latestNonAnswers = new ArrayList();
            for (Object next : iterable) {
                Boolean isAnswer = ((DownstreamVoteDto) next).is_answer();
                if (isAnswer == null || !isAnswer.booleanValue()) {
                    latestNonAnswers.add(next);
                }
            }
            ArrayList latestVoteList = new ArrayList(CollectionsKt.collectionSizeOrDefault(latestNonAnswers, 10));
            Iterator latestIterator = latestNonAnswers.iterator();
            while (latestIterator.hasNext()) {
                latestVoteList.add(toVote((DownstreamVoteDto) latestIterator.next(), currentUserId));
            }
            latestVotes = latestVoteList;
        } else {
            latestVotes = CollectionsKt.emptyList();
        }
        // own_votes is iterated directly, so it must not be null; the same answer filter applies
        // as for latest votes.
        Iterable<DownstreamVoteDto> own_votes = downstreamPollDto.getOwn_votes();
        ArrayList ownNonAnswers = new ArrayList();
        for (DownstreamVoteDto ownVote : own_votes) {
            Boolean isAnswer = ownVote.is_answer();
            if (isAnswer == null || !isAnswer.booleanValue()) {
                ownNonAnswers.add(ownVote);
            }
        }
        Collection ownVoteList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ownNonAnswers, 10));
        Iterator ownIterator = ownNonAnswers.iterator();
        while (ownIterator.hasNext()) {
            ownVoteList.add(toVote((DownstreamVoteDto) ownIterator.next(), currentUserId));
        }
        // Keeps the latest votes whose user id matches ownUserId, so this user's votes seen in the
        // latest lists join their own votes.
        Iterable latestIterable = (Iterable) latestVotes;
        Collection userVotes = new ArrayList();
        for (Object element : latestIterable) {
            User voteUser = ((Vote) element).getUser();
            if (Intrinsics.d(voteUser != null ? voteUser.getId() : null, ownUserId)) {
                userVotes.add(element);
            }
        }
        // Own votes and the user's latest votes, without duplicate ids
        Iterable combinedVotes = (Iterable) CollectionsKt.plus((Collection) ownVoteList, (Iterable) userVotes);
        // Sized from mapCapacity of the combined count, and never below 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(combinedVotes, 10)), 16);
        LinkedHashMap votesById = new LinkedHashMap(capacity);
        // Own votes go in first. On a repeated id, the later latest vote replaces the value but
        // keeps the first position: own [A] plus latest [A2 with A's id, B] gives [A2, B].
        for (Object element : combinedVotes) {
            votesById.put(((Vote) element).getId(), element);
        }
        // Snapshot of the map values in insertion order.
        List<Vote> ownVotes = CollectionsKt.toList(votesById.values());
        // A null latest_answers gives an empty answer list.
        List<DownstreamVoteDto> latest_answers = downstreamPollDto.getLatest_answers();
        if (latest_answers != null) {
            ArrayList answerList = new ArrayList(CollectionsKt.collectionSizeOrDefault(latest_answers, 10));
            Iterator answerIterator = latest_answers.iterator();
            while (answerIterator.hasNext()) {
                answerList.add(toAnswer((DownstreamVoteDto) answerIterator.next(), currentUserId));
            }
            answers = answerList;
        } else {
            answers = CollectionsKt.emptyList();
        }
        String pollId = downstreamPollDto.getId();
        String name = downstreamPollDto.getName();
        String description = downstreamPollDto.getDescription();
        // getOptions is iterated directly, so it must not be null; each option keeps only its id
        // and text.
        Iterable optionDtos = (Iterable) downstreamPollDto.getOptions();
        ArrayList optionList = new ArrayList(CollectionsKt.collectionSizeOrDefault(optionDtos, 10));
        Iterator optionIterator = optionDtos.iterator();
        while (optionIterator.hasNext()) {
            optionList.add(toOption((DownstreamOptionDto) optionIterator.next()));
        }
        options = optionList;
        // An unknown visibility string throws here, before any Poll is built.
        VotingVisibility votingVisibility = toVotingVisibility(downstreamPollDto.getVoting_visibility());
        boolean enforce_unique_vote = downstreamPollDto.getEnforce_unique_vote();
        Integer max_votes_allowed = downstreamPollDto.getMax_votes_allowed();
        // A missing max_votes_allowed defaults to 1.
        int maxVotesAllowed = max_votes_allowed != null ? max_votes_allowed.intValue() : 1;
        boolean allow_user_suggested_options = downstreamPollDto.getAllow_user_suggested_options();
        boolean allow_answers = downstreamPollDto.getAllow_answers();
        Map<String, Integer> vote_counts_by_option = downstreamPollDto.getVote_counts_by_option();
        // A null vote count map becomes an empty map.
        if (vote_counts_by_option == null) {
            vote_counts_by_option = MapsKt.emptyMap();
        }
        Date created_at = downstreamPollDto.getCreated_at();
        Date updated_at = downstreamPollDto.getUpdated_at();
        boolean is_closed = downstreamPollDto.is_closed();

        // Latest votes come before own votes in the Poll constructor's arguments.
        return new Poll(pollId, name, description, options, votingVisibility, enforce_unique_vote, maxVotesAllowed, allow_user_suggested_options, allow_answers, vote_counts_by_option, latestVotes, ownVotes, created_at, updated_at, is_closed, answers);
    }

    /**
     * Copies the ids, option id and timestamps; the voter is mapped only when present, otherwise
     * it is null.
     */
    public static final Vote toVote(DownstreamVoteDto voteDto, String currentUserId) {
        Intrinsics.i(voteDto, "<this>");
        DownstreamUserDto user = voteDto.getUser();
        return new Vote(voteDto.getId(), voteDto.getPoll_id(), voteDto.getOption_id(), voteDto.getCreated_at(), voteDto.getUpdated_at(), user != null ? UserDtoMapper.toUser(user, currentUserId) : null);
    }

    /**
     * A null value or "public" gives PUBLIC, and "anonymous" gives ANONYMOUS. Any other value
     * throws IllegalArgumentException, which also makes toPoll fail.
     */
    public static final VotingVisibility toVotingVisibility(String value) {
        String visibility = value;
        if (visibility == null || Intrinsics.d(visibility, "public")) {
            return VotingVisibility.PUBLIC;
        }
        if (Intrinsics.d(visibility, "anonymous")) {
            return VotingVisibility.ANONYMOUS;
        }
        throw new IllegalArgumentException("Unknown voting visibility: " + visibility);
    }
}
