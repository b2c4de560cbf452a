package unnamed

/** An ad placed among a feed's items by [AdInserter]: its settings and the source it came from. */
data class AdItem(val settings: AdSettings, val source: AdSource)
