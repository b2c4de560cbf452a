package unnamed

/** A change of a group's moderators. */
enum class ModOp {
    AddMod,
    RemoveMod,
}
