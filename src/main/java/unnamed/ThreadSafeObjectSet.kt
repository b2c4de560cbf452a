/*
 * A MutableSet of arbitrary objects that also extends ReentrantReadWriteLock. Every set operation
 * shown delegates directly to one private HashSet, and callers can reach the lock through the
 * inherited read and write lock methods.
 */
package unnamed

import java.util.concurrent.locks.ReentrantReadWriteLock

class ThreadSafeObjectSet constructor(
    private val capacity: Int = 16
) : ReentrantReadWriteLock(), MutableSet<Any> {

    private val mLinkedList = HashSet<Any>()

    // reports the number of elements
    override val size: Int
        get() = mLinkedList.size

    override fun add(element: Any): Boolean {
        // Checking contains first gives the same result as HashSet.add alone: false for a
        // duplicate, true once the element is added.
        return if (this.contains(element)) false else {
            mLinkedList.add(element)
        }
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        return mLinkedList.addAll(elements)
    }

    override fun clear() = mLinkedList.clear()

    override fun contains(element: Any): Boolean {
        return mLinkedList.contains(element)
    }

    override fun containsAll(elements: Collection<Any>): Boolean {
        return mLinkedList.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return mLinkedList.isEmpty()
    }

    override fun iterator(): MutableIterator<Any> {
        // Returns the backing set's own iterator, so removing through it changes this set.
        return mLinkedList.iterator()
    }

    override fun remove(element: Any): Boolean {
        return mLinkedList.remove(element)
    }

    override fun removeAll(elements: Collection<Any>): Boolean {
        return mLinkedList.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any>): Boolean {
        return mLinkedList.retainAll(elements)
    }

}
