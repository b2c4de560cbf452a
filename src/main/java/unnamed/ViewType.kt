package unnamed

/** The kinds of row content that the chat's [ViewFactory] builds. */
enum class ViewType {
    /** A plain text line (unknown messages). */
    TEXT,

    /** A message text with its translation under it. */
    TEXT_I18N,

    /** An image bubble. */
    IMAGE,

    /** The date line between days. */
    DATE_TEXT,

    /** An award sent in the chat. */
    AWARD,
}
