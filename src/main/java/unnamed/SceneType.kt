package unnamed

/** What the group member manager is opened to do with the members it lists. */
enum class SceneType {
    /** Invite people to the group. */
    Add,

    /** Remove members from the group. */
    Remove,

    /** Make members moderators. */
    AddMod,

    /** Take moderators' role away. */
    RemoveMod,

    /** Lift members' bans. */
    Unban,

    /** Pick members (for a mention or a choice) without changing the group. */
    Pick,

    /** Hand the group to another member. */
    TransferOwner,
}
