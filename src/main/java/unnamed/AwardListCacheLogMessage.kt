/*
 * Builds the cache-load debug line lazily; the cost is measured when invoke runs, not when the
 * object is created.
 */
package unnamed

internal class AwardListCacheLogMessage(
    private val type: pdb.app.base.common.Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val obj: Any?
) : () -> String {
	override operator fun invoke(): String {
		return "loadFromCache " + this.type + " [" + this.filename + "] cost = " + (android.os.SystemClock.uptimeMillis() - this.startTime) + ", obj = " + this.obj
	}
}
