package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the view models and requests switch to: blocking work (network, cache, files)
 * on IO, computation on Default.
 */
object DispatcherHub {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val io: CoroutineDispatcher get() = Dispatchers.IO

    fun io(): CoroutineDispatcher = Dispatchers.IO
    fun network(): CoroutineDispatcher = Dispatchers.IO
    fun background(): CoroutineDispatcher = Dispatchers.IO
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun b(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default
    fun computation(): CoroutineDispatcher = Dispatchers.Default
    fun a(): CoroutineDispatcher = Dispatchers.Default
}
