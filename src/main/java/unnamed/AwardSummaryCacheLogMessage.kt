/*
 * Formats the cache-load debug message on demand; the cost is uptime at invoke minus startTime, so
 * 1500 − 1420 gives 80.
 */
package unnamed

internal class AwardSummaryCacheLogMessage(
    private val type: pdb.app.base.common.Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val obj: Any?
) : () -> String {
	override operator fun invoke(): String {
		return "loadFromCache " + this.type + " [" + this.filename + "] cost = " + (android.os.SystemClock.uptimeMillis() - this.startTime) + ", obj = " + this.obj
	}
}
