package unnamed

/** What a group's member picker is picking members for. */
enum class MemberOp {
    Add,
    Remove,
    AddMod,
    RemoveMod,
    TransferOwner,
    Pick,
}
