/*
 * Provides combine helpers for two to five flows that emit the transform result built from the
 * latest value of each source. Apart from combine2, which hands off to the library combine, each
 * one builds a cold Flow whose collect passes the sources in order to combineInternal, with
 * NullSupplier as the array factory. It then casts the array slots back to their types before
 * calling transform. The file-level suppressions let this code reach combineInternal in the
 * library's internal package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.internal.combineInternal

// Array factory handed to combineInternal; it always yields null.
fun nullSupplier() = NullSupplier
/**
 * Combines five flows through combineInternal. The lambda receives the latest values as an array in
 * arrayOf order, so index k holds the value of flow k+1.
 */
fun <T1, T2, T3, T4, T5, R> combine5(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    transform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> = object : Flow<R> {
    // Every collect call starts a new combineInternal run over the source flows, so nothing is
    // collected before a collector subscribes.
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            arrayOf(flow1, flow2, flow3, flow4, flow5), nullSupplier()
        ) {
            // Generic casts are unchecked after type erasure, so the JVM does not verify the
            // slot's type at this point.
            val t1 = it[0] as T1
            val t2 = it[1] as T2
            val t3 = it[2] as T3
            val t4 = it[3] as T4
            val t5 = it[4] as T5
            emit(transform(t1, t2, t3, t4, t5))
        }
    }
}

/**
 * Works the same way as combine5, but with four flows: array index k holds the latest value of
 * flow k+1.
 */
fun <T1, T2, T3, T4, R> combine4(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            arrayOf(flow1, flow2, flow3, flow4), nullSupplier()
        ) {
            val t1 = it[0] as T1
            val t2 = it[1] as T2
            val t3 = it[2] as T3
            val t4 = it[3] as T4
            emit(transform(t1, t2, t3, t4))
        }
    }
}

/**
 * Works the same way as combine5, but with three flows in indices 0 to 2.
 */
fun <T1, T2, T3, R> combine3(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            arrayOf(flow1, flow2, flow3), nullSupplier()
        ) {
            val t1 = it[0] as T1
            val t2 = it[1] as T2
            val t3 = it[2] as T3
            emit(transform(t1, t2, t3))
        }
    }
}

/**
 * Passes straight through to the library combine, unlike combine2Transform.
 */
fun <T1, T2, R> combine2(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> =
    combine(flow1, flow2, transform)

/**
 * Pairs two flows through combineInternal instead of the library combine used by combine2.
 */
fun <T1, T2, R> combine2Transform(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            arrayOf(flow1, flow2), nullSupplier()
        ) {
            val t1 = it[0] as T1
            val t2 = it[1] as T2
            emit(transform(t1, t2))
        }
    }
}
