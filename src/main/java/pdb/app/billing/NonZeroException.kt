package pdb.app.billing

/**
 * Thrown by [CollectEmitFilter] when an upstream value is not zero, which ends the collection.
 */
internal class NonZeroException : RuntimeException("Non-zero value")
