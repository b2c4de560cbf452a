package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A live value worked out from the latest values of [a] and [b], again whenever either changes. */
fun <A, B, R> combineLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(a) { value = combine(it, b.value) }
        addSource(b) { value = combine(a.value, it) }
    }
