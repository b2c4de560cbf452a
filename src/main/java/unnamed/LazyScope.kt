/*
 * A MemberScope adapter whose delegate comes from getScope on first use and is cached in a lazy
 * value from the given StorageManager, so later lookups reuse it. If getScope returns another
 * adapter, its actual scope is stored, which keeps adapters from nesting.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyScope(storageManager: StorageManager, getScope: () -> MemberScope) : AbstractScopeAdapter() {
    // unwraps an adapter returned by getScope to its actual scope
    private val lazyScope: NotNullLazyValue<MemberScope> = storageManager.createLazyValue {
        val resolved = getScope()
        if (resolved is AbstractScopeAdapter) resolved.getActualScope() else resolved
    }

    /**
     * With NO_LOCKS, the lazy value is computed without taking a lock.
     */
    constructor(getScope: () -> MemberScope) : this(LockBasedStorageManager.NO_LOCKS, getScope)

    override fun getWorkerScope(): MemberScope = scope

    val scope: MemberScope
        get() = this.lazyScope.invoke()
}
