package unnamed;

/** A Stream chat event that carries the user's unread counts (the client's {@code HasUnreadCounts}). */
public interface HasChatUnreadCounts {
    int getTotalUnreadCount();

    int getUnreadChannels();
}
