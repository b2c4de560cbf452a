package unnamed

/**
 * A single channel's query (the Stream client's `QueryChannelRequest`) as the channel sources are
 * handed it; the sources here read nothing of it.
 */
interface ChannelSnapshot
