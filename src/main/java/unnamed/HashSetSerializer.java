/*
 * kotlinx.serialization collection serializer that decodes into a HashSet and returns it as a Set.
 * CollectionSerializer drives decoding through the overridden hooks. builder() or toBuilder()
 * supplies the set, insert adds each element, builderSize and checkCapacity report and reserve
 * size, and toResult hands the set back. The descriptor wraps the element serializer's descriptor.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.CollectionSerializer;
import kotlinx.serialization.internal.HashSetClassDesc;

public final class HashSetSerializer extends CollectionSerializer {
    public final SerialDescriptor descriptor;

    public HashSetSerializer(KSerializer eSerializer) {
        super(eSerializer);
        Intrinsics.checkNotNullParameter(eSerializer, "eSerializer");
        this.descriptor = new HashSetClassDesc(eSerializer.getDescriptor());
    }

    /**
     * Because equal elements collapse into one, this can be smaller than the number of elements
     * decoded.
     */
    public int sizeOf(HashSet hashSet) {
        Intrinsics.checkNotNullParameter(hashSet, "<this>");
        return hashSet.size();
    }

    /**
     * Does nothing: HashSet has no way to pre-size an existing set, so the capacity hint is
     * dropped.
     */
    public void reserve(HashSet hashSet, int n) {
        Intrinsics.checkNotNullParameter(hashSet, "<this>");
    }

    /**
     * The index is ignored because a set has no positions; adding a duplicate element leaves the
     * set unchanged.
     */
    public void addElement(HashSet hashSet, int n, Object object) {
        Intrinsics.checkNotNullParameter(hashSet, "<this>");
        hashSet.add(object);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    public HashSet toHashSet(Set set) {
        HashSet hashSet;
        Intrinsics.checkNotNullParameter(set, "<this>");
        // An existing HashSet is reused as the builder, so decoded elements are added to that same
        // instance; any other Set is copied first.
        if (set instanceof HashSet) {
            hashSet = (HashSet) set;
        } else {
            hashSet = null;
        }
        if (hashSet != null) return hashSet;
        return new HashSet<Object>((Collection) set);
    }

    /**
     * Returns the builder itself without copying it.
     */
    public Set toSet(HashSet hashSet) {
        Intrinsics.checkNotNullParameter(hashSet, "<this>");
        return hashSet;
    }

    @Override
    public Object toBuilder(Object object) {
        return this.toHashSet((Set) object);
    }

    @Override
    public Object toResult(Object object) {
        return this.toSet((HashSet) object);
    }

    @Override
    public int builderSize(Object object) {
        return this.sizeOf((HashSet) object);
    }

    @Override
    public void insert(Object object, int n, Object object2) {
        this.addElement((HashSet) object, n, object2);
    }

    @Override
    public void checkCapacity(Object object, int n) {
        this.reserve((HashSet) object, n);
    }

    @Override
    public HashSet builder() {
        return new HashSet<>();
    }
}
