package unnamed

/** A row of a list that holds rows of several kinds (tags, sections, entries...). */
interface ListItem
