package unnamed

/** The app's key-value store ([MmkvStore]) under the name the home screens use. */
val Prefs: MmkvStore
    get() = MmkvStore.INSTANCE
