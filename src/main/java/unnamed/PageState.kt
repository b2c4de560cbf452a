package unnamed

/** The page the subconscious screen shows: its questions, the wait for an answer, the answer, or a purchase's result. */
enum class PageState {
    Main, Loading, Result, Purchased;

    /** The page's route in the screen's navigation graph. */
    val tag: String get() = name.lowercase()
}
