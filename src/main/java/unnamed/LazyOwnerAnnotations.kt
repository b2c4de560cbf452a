/*
 * Exposes a Java element's annotations as resolved descriptors, resolving each Java annotation
 * lazily through a memoized function from the context's storage manager. A lookup by name first
 * tries the owner's own annotation and falls back to the annotation AnnotationMapper maps for that
 * name. Iteration resolves every owner annotation, adds the mapped implicit annotation and drops
 * any entry that resolved to null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable

class LazyOwnerAnnotations(val context: LazyJavaResolverContext, val annotationOwner: JavaAnnotationOwner, val addDefault: Boolean = false) : Annotations {
    /**
     * Results are cached per JavaAnnotation, null results included, so repeated lookups and
     * iterations reuse the first resolution.
     */
    private val annotations: MemoizedFunctionToNullable<JavaAnnotation, AnnotationDescriptor> =
        context.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation -> resolveAnnotation(annotation) }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation = annotationOwner.findAnnotation(fqName)
        val resolved = annotation?.let { annotations.invoke(it) }
        return resolved ?: AnnotationMapper.findMappedAnnotation(fqName, annotationOwner, context)
    }

    override fun isEmpty(): Boolean {
        // An owner with no explicit annotations still counts as non-empty when it has an implicit
        // one, because iterator can add a mapped implicit entry.
        return annotationOwner.annotations.isEmpty() && !annotationOwner.hasImplicitAnnotation()
    }

    override fun iterator(): MutableIterator<AnnotationDescriptor> {
        val mapped = annotationOwner.annotations.asSequence().map(this.annotations)
        // The sequence is copied into a new list, so remove on the returned iterator never changes
        // the owner's annotations.
        return mapped.plus(AnnotationMapper.findMappedAnnotation(StandardFqNames.Names.implicitAnnotation, annotationOwner, context))
            .filterNotNull()
            .toMutableList().iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null

    private fun resolveAnnotation(annotation: JavaAnnotation): AnnotationDescriptor? {
        return AnnotationMapper.resolveAnnotation(annotation, context, addDefault)
    }
}
