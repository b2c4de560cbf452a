package unnamed

/**
 * The kinds of content that the server names in items, moments, collections and notifications;
 * text is the name the server uses.
 */
enum class ContentType(val text: String) {
    PROFILE("profile"),
    SUBCATEGORY("subcategory"),
    CATEGORY("category"),
    POST("post"),
    POST_REPLY("post_reply"),
    ANALYSIS("analysis"),
    ANALYSIS_REPLY("analysis_reply"),
    USER("user"),
    BOARD("board"),
    GROUP_CHAT("group_chat"),
    INSTANT_CHAT("instant_chat"),
    AI_FRIEND("community_ai_friend"),
    PROFILE_REACTION("profile_reaction"),
}
