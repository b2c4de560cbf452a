package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;

/**
 * The packages of Kotlin's built-in classes that BuiltInClassIdsKt makes class ids in, as
 * kotlin-reflect's StandardClassIds names them: Any, Number, Unit and Throwable are in kotlin,
 * annotations in kotlin.annotation, enum helpers in kotlin.enums, collections in
 * kotlin.collections; array classes are named as kotlin.Array is (the element type's name before
 * "Array", in Array's package).
 */
public final class BuiltInNames {
    public static final BuiltInNames INSTANCE = new BuiltInNames();

    private final Arrays arrays = new Arrays();

    public FqName getAnyPackage() {
        return StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE();
    }

    public FqName getNumberPackage() {
        return StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE();
    }

    public FqName getUnitPackage() {
        return StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE();
    }

    public FqName getThrowablePackage() {
        return StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE();
    }

    public FqName getAnnotationPackage() {
        return StandardClassIds.INSTANCE.getBASE_ANNOTATION_PACKAGE();
    }

    public FqName getEnumPackage() {
        return StandardClassIds.INSTANCE.getBASE_ENUMS_PACKAGE();
    }

    public FqName getCollectionPackage() {
        return StandardClassIds.INSTANCE.getBASE_COLLECTIONS_PACKAGE();
    }

    public Arrays getArrays() {
        return arrays;
    }

    /** Where array classes are and the name their element type's name goes before. */
    public static final class Arrays {
        public FqName getPackage() {
            return StandardClassIds.INSTANCE.getArray().getPackageFqName();
        }

        public Name getElementName() {
            return StandardClassIds.INSTANCE.getArray().getShortClassName();
        }
    }
}
