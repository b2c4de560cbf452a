package unnamed

/** What an ad view shows while its ad loads. */
interface AdPlaceholder
