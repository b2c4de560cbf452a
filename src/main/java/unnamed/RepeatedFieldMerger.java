/*
 * Merges protobuf repeated-field lists stored at a raw field offset, writing the result into the
 * first object through UnsafeAccess.
 */
package unnamed;

import com.google.protobuf.Internal.ProtobufList;

public final class RepeatedFieldMerger implements Provider6Merger {
    public RepeatedFieldMerger() {
    }

    @Override
    public final void mergeList(Object firstObj, Object secondObj, long offset) {
        ProtobufList firstList = readList(firstObj, offset);
        ProtobufList secondList = readList(secondObj, offset);
        int firstSize = firstList.size();
        int secondSize = secondList.size();
        ProtobufList targetList = firstList;
        // When both lists are non-empty, the second list's elements are appended, into a copy
        // sized firstSize plus secondSize if the first list is not modifiable.
        if (firstSize > 0 && secondSize > 0) {
            targetList = firstList;
            if (!firstList.isModifiable()) {
                targetList = firstList.mutableCopyWithCapacity(firstSize + secondSize);
            }
            targetList.addAll(secondList);
        }
        // When the first list is empty, the first object ends up referencing the second list
        // itself (sizes 0 and 3 share one list); an empty second list leaves the first unchanged.
        if (firstSize <= 0) {
            targetList = secondList;
        }
        UnsafeAccess.putObject(firstObj, offset, targetList);
    }

    @Override
    public final void makeImmutable(Object obj, long offset) {
        readList(obj, offset).makeImmutable();
    }

    public static ProtobufList readList(Object obj, long offset) {
        return (ProtobufList) UnsafeAccess.getObject(obj, offset);
    }

}
