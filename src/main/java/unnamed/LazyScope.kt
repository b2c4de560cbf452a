package unnamed

class LazyScope(storageManager: StorageManager, getScope: () -> MemberScope) : AbstractScopeAdapter() {
    // unwraps an adapter returned by getScope to its actual scope
    private val lazyScope: NotNullLazyValue<MemberScope> = storageManager.createLazyValue {
        val resolved = getScope()
        if (resolved is AbstractScopeAdapter) resolved.getActualScope() else resolved
    }

    /**
     * Uses a storage manager without locking.
     */
    constructor(getScope: () -> MemberScope) : this(LockBasedStorageManager.NO_LOCKS, getScope)

    override val scope: MemberScope
        get() = this.lazyScope.invoke()
}
