package unnamed

/** An event posted on the EventBus that carries one value (App posts the (previous, current) version codes after an install or update). */
class EventWrapper<T>(val data: T) {
    companion object {
        @JvmStatic
        fun <T> of(data: T): EventWrapper<T> = EventWrapper(data)
    }
}
