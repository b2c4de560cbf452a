/*
 * Mutable set whose elements are stored as the keys of the standard library's MapBuilder, so
 * membership, iteration, adding and removing all go through the map's key operations. build
 * freezes the backing map and returns either this set or one shared empty instance. After that,
 * mutations are meant to fail through the map's mutability check. The bulk operations run that
 * check first and then use the inherited element-by-element versions. Serialization succeeds only
 * after build. The file-level suppressions allow access to the library's internal builder classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.io.NotSerializableException
import java.io.Serializable
import kotlin.collections.builders.MapBuilder
import kotlin.collections.builders.SerializedCollection
import kotlin.jvm.internal.markers.KMutableSet

class SetBuilder(private val backing: MapBuilder<Any?, *>) : AbstractMutableSet<Any?>(), MutableSet<Any?>, Serializable, KMutableSet {

    constructor() : this(MapBuilder<Any?, Any?>())

    /**
     * i is passed on as the backing map's initial capacity.
     */
    constructor(i: Int) : this(MapBuilder<Any?, Any?>(i))

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: Any?): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<Any?> = backing.keysIterator()

    override fun add(element: Any?): Boolean {
        // addKey returns a negative value when the key is already present, so adding a duplicate
        // returns false and leaves the set unchanged.
        return backing.addKey(element) >= 0
    }

    override fun remove(element: Any?): Boolean = backing.removeKey(element)

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Checking first makes a frozen set throw even for an empty argument, where the inherited
        // loop would simply return false.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    // Serialization proxy; only a built (read-only) set can be written.
    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        // A proxy object is written in place of this set; the set itself is never serialized
        // directly.
        if (backing.isReadOnly) return SerializedCollection(this, 1)
        throw NotSerializableException("The set cannot be serialized while it is being built.")
    }

    fun build(): Set<Any?> {
        backing.build()
        // For example, building an empty set returns the shared EMPTY, while a set holding three
        // elements returns itself, now read-only.
        return if (size > 0) this else EMPTY
    }

    companion object {
        /**
         * Wraps the library's empty map builder, so every empty build returns this one instance.
         */
        val EMPTY = SetBuilder(MapBuilder.Empty as MapBuilder<Any?, *>)
    }
}
