package unnamed

/** Where the inbox header puts the user's avatar: on the profile placeholder, in the burger menu, or nowhere. */
enum class AvatarLocation {
    PROFILE_PLACEHOLDER,
    BURGER_MENU,
    NONE,
}
