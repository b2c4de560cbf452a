/*
 * Declares lookups for compiled Kotlin classes, found by class id or by Java class. Each lookup
 * takes a metadata version and returns a sealed result, which callers unpack with getBinaryClass.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder

interface BinaryClassFinder : KotlinMetadataFinder {
    fun findKotlinClass(classId: ClassId, metadataVersion: MetadataVersion): LookupResult
    fun findClassFromJava(classId: JavaClass, metadataVersion: MetadataVersion): LookupResult

    sealed class LookupResult {
        /**
         * Gives the wrapped class only for a FoundClass and null for any other result.
         */
        fun getBinaryClass(): KotlinJvmBinaryClass? {
            return (this as? FoundClass)?.kotlinJvmBinaryClass
        }

        class FoundClass(
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass,
            val bytes: ByteArray? = null
        ) : LookupResult()
    }
}
