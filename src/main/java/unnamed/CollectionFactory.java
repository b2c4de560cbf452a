/*
 * Builds read-only lists, maps and sets in the smallest fitting form. Zero or one item gives a
 * shared empty or singleton collection; more items fill an ArrayMap or ArraySet, or a HashMap or
 * HashSet when large, wrapped as unmodifiable. Every builder here picks its backing store through
 * createArrayMap or createArraySet and passes false for preferHashing.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CollectionFactory {
    public static List singletonList(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOf(Object... items) {
        int length = items.length;
        if (length == 0) {
            return Collections.emptyList();
        }
        // With two or more items the list is a view over the given array, so later writes to that
        // array show through.
        if (length != 1) {
            return Collections.unmodifiableList(Arrays.asList(items));
        }
        return Collections.singletonList(items[0]);
    }

    /**
     * A repeated key keeps only its last value, so the map can hold fewer than three entries.
     */
    public static Map mapOf3(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3) {
        Map createArrayMap = createArrayMap(3, false);
        createArrayMap.put(key1, value1);
        createArrayMap.put(key2, value2);
        createArrayMap.put(key3, value3);
        return Collections.unmodifiableMap(createArrayMap);
    }

    public static Map mapOf(Object[] keys, Object[] values) {
        int length = keys.length;
        int valuesLength = values.length;
        // Mismatched lengths throw; for example, 2 keys and 3 values gives "Key and values array
        // lengths not equal: 2 != 3".
        if (length != valuesLength) {
            StringBuilder sb = new StringBuilder("Key and values array lengths not equal: ");
            sb.append(length);
            sb.append(" != ");
            sb.append(valuesLength);
            throw new IllegalArgumentException(sb.toString());
        } else if (length == 0) {
            return Collections.emptyMap();
        } else {
            if (length != 1) {
                Map createArrayMap = createArrayMap(length, false);
                for (int i = 0; i < keys.length; i++) {
                    createArrayMap.put(keys[i], values[i]);
                }
                return Collections.unmodifiableMap(createArrayMap);
            }
            return Collections.singletonMap(keys[0], values[0]);
        }
    }

    public static Set setOf3(Object first, Object second, Object third) {
        Set createArraySet = createArraySet(3, false);
        createArraySet.add(first);
        createArraySet.add(second);
        createArraySet.add(third);
        return Collections.unmodifiableSet(createArraySet);
    }

    /**
     * Duplicate items collapse in the backing set, so setOf(a, a, b) holds two items.
     */
    public static Set setOf(Object... items) {
        int length = items.length;
        if (length == 0) {
            return Collections.emptySet();
        }
        if (length != 1) {
            if (length != 2) {
                if (length != 3) {
                    if (length != 4) {
                        Set createArraySet = createArraySet(length, false);
                        Collections.addAll(createArraySet, items);
                        return Collections.unmodifiableSet(createArraySet);
                    }
                    Object first = items[0];
                    Object second = items[1];
                    Object third = items[2];
                    Object fourth = items[3];
                    Set fourItemSet = createArraySet(4, false);
                    fourItemSet.add(first);
                    fourItemSet.add(second);
                    fourItemSet.add(third);
                    fourItemSet.add(fourth);
                    return Collections.unmodifiableSet(fourItemSet);
                }
                return setOf3(items[0], items[1], items[2]);
            }
            Object first = items[0];
            Object second = items[1];
            Set twoItemSet = createArraySet(2, false);
            twoItemSet.add(first);
            twoItemSet.add(second);
            return Collections.unmodifiableSet(twoItemSet);
        }
        return Collections.singleton(items[0]);
    }

    /**
     * Up to 256 entries use an ArrayMap. Beyond that, a HashMap sized to the count with load
     * factor 1.0 holds, for example, 300 entries without a resize.
     */
    public static Map createArrayMap(int size, boolean preferHashing) {
        if (size <= 256) {
            return new ArrayMap(size);
        }
        return new HashMap(size, 1.0f);
    }

    public static Set createArraySet(int size, boolean preferHashing) {
        Set set;
        // The ArraySet limit is 256 when preferHashing is false and 128 when it is true. A size of
        // 200 therefore gives an ArraySet by default, but a HashSet with load factor 0.75 when
        // hashing is preferred.
        if (size <= (true != preferHashing ? 256 : 128)) {
            set = new ArraySet(size);
        } else {
            float loadFactor = true != preferHashing ? 1.0f : 0.75f;
            set = new HashSet(size, loadFactor);
        }
        return set;
    }
}
