/*
 * Converts a downstream channel DTO into a Channel model. The nested messages, members, watchers,
 * reads, pinned messages, creator and membership each go through their own sibling mapper, and
 * each of those calls receives the same currentUserId. Null name and image, a null creator and a
 * null membership get fallback values. The built Channel is passed through ChannelWrapper.wrap
 * before it is returned.
 */
package unnamed;

import io.getstream.chat.android.client.api2.model.dto.DownstreamChannelDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamChannelUserRead;
import io.getstream.chat.android.client.api2.model.dto.DownstreamMemberDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamMessageDto;
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto;
import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.Config;
import io.getstream.chat.android.models.Member;
import io.getstream.chat.android.models.User;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public abstract class ChannelDtoMapper {

	/**
	 * When lastMessageAt is non-null it overrides the DTO's last_message_at for the channel
	 * itself. The per-read dates below still come from the DTO.
	 */
	public static final Channel toChannel(DownstreamChannelDto downstreamChannelDto, String currentUserId, Date lastMessageAt) {
		Intrinsics.checkNotNullParameter(downstreamChannelDto, "<this>");
		String id = downstreamChannelDto.getId();
		String type = downstreamChannelDto.getType();
		String name = downstreamChannelDto.getName();
		// Null name and image become "", so the Channel never holds null for either.
		String channelName = name == null ? "" : name;
		String image = downstreamChannelDto.getImage();
		String channelImage = image == null ? "" : image;
		int watcher_count = downstreamChannelDto.getWatcher_count();
		boolean frozen = downstreamChannelDto.getFrozen();
		// Example: a caller value of T1 with a DTO value of T0 gives T1; a null caller value gives
		// T0.
		Date lastMessageDate = lastMessageAt == null ? downstreamChannelDto.getLast_message_at() : lastMessageAt;
		Date created_at = downstreamChannelDto.getCreated_at();
		Date deleted_at = downstreamChannelDto.getDeleted_at();
		Date updated_at = downstreamChannelDto.getUpdated_at();
		int member_count = downstreamChannelDto.getMember_count();
		Iterable<DownstreamMessageDto> messageDtos = (Iterable) downstreamChannelDto.getMessages();
		// The list is presized to the source collection's size, or to 10 when the iterable is not
		// a Collection.
		ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(messageDtos, 10));
		for (DownstreamMessageDto messageDto : messageDtos) {
			messages.add(MessageDtoMapper.toMessage(messageDto, currentUserId));
		}
		Iterable<DownstreamMemberDto> memberDtos = (Iterable) downstreamChannelDto.getMembers();
		ArrayList members = new ArrayList(CollectionsKt.collectionSizeOrDefault(memberDtos, 10));
		for (DownstreamMemberDto memberDto : memberDtos) {
			members.add(MemberDtoMapper.toMember(memberDto, currentUserId));
		}
		Iterable<DownstreamUserDto> watcherDtos = (Iterable) downstreamChannelDto.getWatchers();
		ArrayList watchers = new ArrayList(CollectionsKt.collectionSizeOrDefault(watcherDtos, 10));
		for (DownstreamUserDto watcherDto : watcherDtos) {
			watchers.add(UserDtoMapper.toUser(watcherDto, currentUserId));
		}
		Iterable<DownstreamChannelUserRead> readDtos = (Iterable) downstreamChannelDto.getRead();
		ArrayList reads = new ArrayList(CollectionsKt.collectionSizeOrDefault(readDtos, 10));
		for (DownstreamChannelUserRead readDto : readDtos) {
			// Each read's date is the DTO's last_message_at if set, otherwise that read's own
			// last_read. The lastMessageAt parameter is not used here.
			Date last_message_at = downstreamChannelDto.getLast_message_at();
			if (last_message_at == null) {
				last_message_at = readDto.getLast_read();
			}
			reads.add(ChannelUserReadMapper.toChannelUserRead(readDto, currentUserId, last_message_at));
		}
		Config config = ConfigDtoMapper.toConfig(downstreamChannelDto.getConfig());
		DownstreamUserDto created_by = downstreamChannelDto.getCreated_by();
		User user;
		// A missing creator, or a mapper that returns null, gives a blank User, so the channel
		// always has a creator object.
		if (created_by == null || (user = UserDtoMapper.toUser(created_by, currentUserId)) == null) {
			user = new User();
		}
		String team = downstreamChannelDto.getTeam();
		int cooldown = downstreamChannelDto.getCooldown();
		Iterable<DownstreamMessageDto> pinnedMessageDtos = (Iterable) downstreamChannelDto.getPinned_messages();
		ArrayList pinnedMessages = new ArrayList(CollectionsKt.collectionSizeOrDefault(pinnedMessageDtos, 10));
		for (DownstreamMessageDto pinnedMessageDto : pinnedMessageDtos) {
			pinnedMessages.add(MessageDtoMapper.toMessage(pinnedMessageDto, currentUserId));
		}
		// Copying into a set collapses any duplicate capability strings.
		Set set = CollectionsKt.toSet((Iterable) downstreamChannelDto.getOwn_capabilities());
		DownstreamMemberDto membership = downstreamChannelDto.getMembership();
		// A channel the current user has no membership in maps to a null member.
		Member member = membership != null ? MemberDtoMapper.toMember(membership, currentUserId) : null;
		Map immutableMap = MapHelpers.immutableMap(downstreamChannelDto.getExtraData());
		Channel channel = new Channel(id, type, channelName, channelImage, watcher_count, frozen, created_at, deleted_at, updated_at, member_count, messages, members, watchers, reads, config, user, team, cooldown, pinnedMessages, set, member, lastMessageDate, immutableMap);
		return ChannelWrapper.wrap(channel);
	}
}
