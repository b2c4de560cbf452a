package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** Logs an error of the flow and ends it quietly, instead of failing its collector. */
fun <T> Flow<T>.catchErrors(tag: String = Logger.DEFAULT_TAG): Flow<T> = catch { Logger.e(tag, it) }
