/*
 * Builds kotlin-reflect ClassId values for built-in types. Each *Of method pairs a package taken
 * from BuiltInNames.INSTANCE with a Name made from the given simple name, and each unsuffixed
 * public method only forwards to its *Of counterpart. Array and unsigned ids derive their simple
 * name from another name. copyToLinkedMap swaps a map's keys and values into an insertion-ordered
 * LinkedHashMap.
 */
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BuiltInClassIdsKt {
    /**
     * Forwards to anyClassIdOf; the other one-line wrappers below likewise add nothing but the
     * delegation.
     */
    public static final ClassId anyClassId(String simpleName) {
        return anyClassIdOf(simpleName);
    }

    public static final ClassId numberClassId(String simpleName) {
        return numberClassIdOf(simpleName);
    }

    public static final ClassId annotationClassId(String simpleName) {
        return annotationClassIdOf(simpleName);
    }

    public static final ClassId enumClassId(String simpleName) {
        return enumClassIdOf(simpleName);
    }

    public static final ClassId collectionClassId(String simpleName) {
        return collectionClassIdOf(simpleName);
    }

    public static final Map toLinkedMap(Map map) {
        return copyToLinkedMap(map);
    }

    public static final ClassId arrayClassId(Name elementPrimitiveType) {
        return arrayClassIdOf(elementPrimitiveType);
    }

    public static final ClassId unitClassId(String simpleName) {
        return unitClassIdOf(simpleName);
    }

    public static final ClassId throwableClassId(String simpleName) {
        return throwableClassIdOf(simpleName);
    }

    public static final ClassId unsignedClassId(ClassId unsignedClassId) {
        return unsignedClassIdOf(unsignedClassId);
    }

    public static final ClassId anyClassIdOf(String simpleName) {
        FqName anyPackage = BuiltInNames.INSTANCE.getAnyPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        // checkNotNullExpressionValue throws on a null Name, so no ClassId is built around null;
        // every *Of method repeats this check.
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(anyPackage, carIdentifier2);
    }

    public static final ClassId numberClassIdOf(String simpleName) {
        FqName numberPackage = BuiltInNames.INSTANCE.getNumberPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(numberPackage, carIdentifier2);
    }

    public static final ClassId annotationClassIdOf(String simpleName) {
        FqName annotationPackage = BuiltInNames.INSTANCE.getAnnotationPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(annotationPackage, carIdentifier2);
    }

    public static final ClassId enumClassIdOf(String simpleName) {
        FqName enumPackage = BuiltInNames.INSTANCE.getEnumPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(enumPackage, carIdentifier2);
    }

    public static final ClassId collectionClassIdOf(String simpleName) {
        FqName collectionPackage = BuiltInNames.INSTANCE.getCollectionPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(collectionPackage, carIdentifier2);
    }

    /**
     * Inverts the map: each value becomes a key mapped to its old key, so {a=1, b=2} becomes {1=a,
     * 2=b}. Repeated values collapse to one entry holding the key met last in the source's
     * iteration order, so {a=1, b=1} becomes {1=b}.
     */
    public static final Map copyToLinkedMap(Map map) {
        Iterable entries = map.entrySet();
        // Capacity is mapCapacity of the entry count, raised to at least 16. For example, 3
        // entries give a mapCapacity of 5, so 16 is used.
        Map result = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            Object key = entry.getKey();
            // the pair is built from the entry's value first, then its key
            Pair pair = TuplesKt.to(entry.getValue(), key);
            result.put(pair.getFirst(), pair.getSecond());
        }
        return result;
    }

    public static final ClassId arrayClassIdOf(Name elementPrimitiveType) {
        BuiltInNames names = BuiltInNames.INSTANCE;
        FqName arraysPackage = names.getArrays().getPackage();
        // The simple name is the element type's name followed directly by the arrays element-name
        // suffix, with no separator.
        Name carIdentifier2 = Name.identifier(elementPrimitiveType.asString() + names.getArrays().getElementName().asString());
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(arraysPackage, carIdentifier2);
    }

    public static final ClassId unitClassIdOf(String simpleName) {
        FqName unitPackage = BuiltInNames.INSTANCE.getUnitPackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(unitPackage, carIdentifier2);
    }

    public static final ClassId throwableClassIdOf(String simpleName) {
        FqName throwablePackage = BuiltInNames.INSTANCE.getThrowablePackage();
        Name carIdentifier2 = Name.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(throwablePackage, carIdentifier2);
    }

    /**
     * Only the short name of the given id is used: it is prefixed with U and always placed in the
     * number package, dropping the id's own package. For example, an id whose short name is Long
     * yields ULong there.
     */
    public static final ClassId unsignedClassIdOf(ClassId classId) {
        FqName numberPackage = BuiltInNames.INSTANCE.getNumberPackage();
        Name carIdentifier2 = Name.identifier("U" + classId.getShortClassName().asString());
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new ClassId(numberPackage, carIdentifier2);
    }
}
