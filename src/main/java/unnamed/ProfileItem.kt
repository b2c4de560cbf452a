package unnamed

/** A row of the profile lists: a profile card, or a list of profiles (ProfileListsItem). */
interface ProfileItem : ListEntity
