/*
 * Declares a sealed collection whose items are iterated, read and written by position.
 */
package unnamed

sealed class IndexedCollection : Iterable<Any?> {
  abstract fun size(): Int

  abstract fun get(index: Int): Any?

  abstract override fun iterator(): Iterator<Any?>

  abstract fun set(index: Int, value: Any?)
}
