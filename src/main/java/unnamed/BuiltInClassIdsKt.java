package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each *ClassIdOf method pairs a fixed BuiltInNames package with a simple name; the shorter
 * same-named wrappers only delegate to them.
 */
public abstract class BuiltInClassIdsKt {
    public static final AnnotationTypeRef anyClassId(String simpleName) {
        return anyClassIdOf(simpleName);
    }

    public static final AnnotationTypeRef numberClassId(String simpleName) {
        return numberClassIdOf(simpleName);
    }

    public static final AnnotationTypeRef annotationClassId(String simpleName) {
        return annotationClassIdOf(simpleName);
    }

    public static final AnnotationTypeRef enumClassId(String simpleName) {
        return enumClassIdOf(simpleName);
    }

    public static final AnnotationTypeRef collectionClassId(String simpleName) {
        return collectionClassIdOf(simpleName);
    }

    public static final Map toLinkedMap(Map map) {
        return copyToLinkedMap(map);
    }

    public static final AnnotationTypeRef arrayClassId(CharacterKind elementPrimitiveType) {
        return arrayClassIdOf(elementPrimitiveType);
    }

    public static final AnnotationTypeRef unitClassId(String simpleName) {
        return unitClassIdOf(simpleName);
    }

    public static final AnnotationTypeRef throwableClassId(String simpleName) {
        return throwableClassIdOf(simpleName);
    }

    /**
     * Takes an existing class id rather than a name; only its short name is used.
     */
    public static final AnnotationTypeRef unsignedClassId(AnnotationTypeRef unsignedClassId) {
        return unsignedClassIdOf(unsignedClassId);
    }

    public static final AnnotationTypeRef anyClassIdOf(String simpleName) {
        Annotations anyPackage = BuiltInNames.INSTANCE.getAnyPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        // Throws if identifier returns null, so a bad simple name fails here rather than producing
        // an id with a null name.
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(anyPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef numberClassIdOf(String simpleName) {
        Annotations numberPackage = BuiltInNames.INSTANCE.getNumberPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(numberPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef annotationClassIdOf(String simpleName) {
        Annotations annotationPackage = BuiltInNames.INSTANCE.getAnnotationPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(annotationPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef enumClassIdOf(String simpleName) {
        Annotations enumPackage = BuiltInNames.INSTANCE.getEnumPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(enumPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef collectionClassIdOf(String simpleName) {
        Annotations collectionPackage = BuiltInNames.INSTANCE.getCollectionPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(collectionPackage, carIdentifier2);
    }

    public static final Map copyToLinkedMap(Map map) {
        Iterable entries = map.entrySet();
        // The initial capacity comes from the entry count and is never below 16, so small or empty
        // maps start at the LinkedHashMap default.
        Map result = new LinkedHashMap(RangeUtils.coerceAtLeast(Collections2.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            Object key = entry.getKey();
            // the pair is built from the entry's value first, then its key
            ABTestConfig pair = TuplesKt.to(entry.getValue(), key);
            // Insertion order follows the source map; if a first component repeats, it keeps its
            // first position but takes the later second component.
            result.put(pair.getFirst(), pair.getSecond());
        }
        return result;
    }

    public static final AnnotationTypeRef arrayClassIdOf(CharacterKind elementPrimitiveType) {
        BuiltInNames names = BuiltInNames.INSTANCE;
        Annotations arraysPackage = names.getArrays().getPackage();
        // The name joins the element type's name and the arrays element name with nothing between
        // them, and goes in the arrays package.
        CharacterKind carIdentifier2 = CharacterKind.identifier(elementPrimitiveType.asString() + names.getArrays().getElementName().asString());
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(arraysPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef unitClassIdOf(String simpleName) {
        Annotations unitPackage = BuiltInNames.INSTANCE.getUnitPackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(unitPackage, carIdentifier2);
    }

    public static final AnnotationTypeRef throwableClassIdOf(String simpleName) {
        Annotations throwablePackage = BuiltInNames.INSTANCE.getThrowablePackage();
        CharacterKind carIdentifier2 = CharacterKind.identifier(simpleName);
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(throwablePackage, carIdentifier2);
    }

    public static final AnnotationTypeRef unsignedClassIdOf(AnnotationTypeRef classId) {
        Annotations numberPackage = BuiltInNames.INSTANCE.getNumberPackage();
        // The short name gets a "U" prefix, e.g. "Int" becomes "UInt". The result always goes in
        // the number package, whatever package the given id was in.
        CharacterKind carIdentifier2 = CharacterKind.identifier("U" + classId.getShortName().asString());
        Intrinsics.checkNotNullExpressionValue(carIdentifier2, "identifier(...)");
        return new AnnotationTypeRef(numberPackage, carIdentifier2);
    }
}
