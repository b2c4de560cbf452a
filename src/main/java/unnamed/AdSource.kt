package unnamed

/**
 * Where an [AdInserter] takes its feed ads from. Stand-in for the ad network: this build has no ad
 * service, so no source is set on the feeds' inserters and none serves an ad.
 */
interface AdSource {
    /** The next ad ready to show, or null when none is loaded; [reuse] lets a loaded ad be shown again. */
    fun load(reuse: Boolean): AdSettings?
}
