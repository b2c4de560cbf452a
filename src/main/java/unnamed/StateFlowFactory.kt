package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes the mutable state flows that the ad loaders and sharing helpers hold. */
object StateFlowFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
