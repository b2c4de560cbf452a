package unnamed

/** How a post's or comment's bottom actions are drawn (BottomActions). */
enum class ActionsStyle {
    /** Vote, comment, award, save and share buttons. */
    NewActions,

    /** The plain baseline row. */
    Baseline,

    /** Only the time it was written (and whether it was edited). */
    Timestamp,
}
