/*
 * Assembles one ChatState by waiting on a series of futures and copying each result into the state
 * object that the chat future yields. call() blocks on them in a fixed order: chat, threads,
 * members, watchers, muted, then primary channel, extras bundle, secondary channel, the channel
 * (unless a flag keeps it pending) and finally the config entries. Read and mute state are parsed
 * straight from the held JSON without waiting on anything. If any awaited future fails, call()
 * throws ExecutionException and no state is returned.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class ChatStateLoader implements Callable {

	public final ChatConfig config;
	public final Session chatFuture;
	public final Session threadsFuture;
	public final Session membersFuture;
	public final Session watchersFuture;
	public final Session mutedFuture;
	public final JSONObject json;
	public final Session primaryChannelFuture;
	public final Session bundleFuture;
	public final Session secondaryChannelFuture;
	public final Session channelFuture;
	public final Session configsFuture;

	public ChatStateLoader(ChatConfig config, Session chatFuture, Session threadsFuture,
			Session membersFuture, Session watchersFuture, Session mutedFuture,
			JSONObject json, Session primaryChannelFuture, Session bundleFuture,
			Session secondaryChannelFuture, Session channelFuture, Session configsFuture) {
		this.config = config;
		this.chatFuture = chatFuture;
		this.threadsFuture = threadsFuture;
		this.membersFuture = membersFuture;
		this.watchersFuture = watchersFuture;
		this.mutedFuture = mutedFuture;
		this.json = json;
		this.primaryChannelFuture = primaryChannelFuture;
		this.bundleFuture = bundleFuture;
		this.secondaryChannelFuture = secondaryChannelFuture;
		this.channelFuture = channelFuture;
		this.configsFuture = configsFuture;
	}

	@Override
	public final Object call() throws InterruptedException, ExecutionException {
		// Every later step writes into this object, so the chat future has to be awaited first.
		ChatState chatData = (ChatState) this.chatFuture.get();

		chatData.setThreads((List) this.threadsFuture.get());
		chatData.setMembers((Users) this.membersFuture.get());
		chatData.setWatchers((Users) this.watchersFuture.get());
		chatData.setMuted((MutedChannels) this.mutedFuture.get());
		chatData.setReadState(JsonParsers.parseReadState(this.json));
		chatData.setMuteState(JsonParsers.parseMuteState(this.json));

		Screen primaryChannel = (Screen) this.primaryChannelFuture.get();
		// A null primary channel leaves the channel, its id and its type untouched rather than
		// cleared.
		if (primaryChannel != null) {
			chatData.setPrimaryChannel(primaryChannel);
			chatData.setPrimaryChannelId(primaryChannel.getId());
			chatData.setPrimaryChannelType(primaryChannel.getType());
		}

		Future bundleFuture = this.bundleFuture;
		Future secondaryChannelFuture = this.secondaryChannelFuture;

		// putAll merges into the existing extras, so keys from the awaited bundle replace any that
		// are already present.
		chatData.getExtras().putAll((Bundle) bundleFuture.get());
		Screen secondaryChannel = (Screen) secondaryChannelFuture.get();
		if (secondaryChannel != null) {
			chatData.setSecondaryChannel(secondaryChannel);
			chatData.setSecondaryChannelId(secondaryChannel.getId());
		}

		Session chatSession = this.channelFuture;
		// With the flag on, the channel future is stored unresolved along with a new
		// ChannelWatcher, and call() does not wait on it; otherwise call() blocks on it and sets
		// the channel only when the result is non-null.
		if ((Boolean) zzbe.zzc().a(Flags.channelStateFlag)) {
			chatData.setChannelSession(chatSession);
			chatData.setChannelWatcher(new ChannelWatcher());
		} else {
			Screen activeChannel = (Screen) chatSession.get();
			if (activeChannel != null) {
				chatData.setChannel(activeChannel);
			}
		}

		Iterator iterator = ((List) this.configsFuture.get()).iterator();

		while (iterator.hasNext()) {
			ConfigEntry settings = (ConfigEntry) iterator.next();
			// Entries are applied in list order: type 1 stores the entry's flag, and any other
			// type stores its value.
			if (settings.type != 1) {
				chatData.putSetting(settings.key, settings.value);
			} else {
				chatData.putFlagSetting(settings.key, settings.flag);
			}
		}

		return chatData;
	}
}
