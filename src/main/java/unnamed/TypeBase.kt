package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * kotlin-reflect's [TypeSubstitution] under the member names that [CombinedType] overrides and
 * calls: [getArgument] is its get, [prepareType] its prepareTopLevelType, [annotate] its
 * filterAnnotations, [isNullable] and [hasFlexibleTypes] its approximateCapturedTypes and
 * approximateContravariantCapturedTypes. The defaults are the library's.
 */
abstract class TypeBase : TypeSubstitution() {
    abstract fun getArgument(key: KotlinType): TypeProjection?

    open fun prepareType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType

    open fun annotate(annotations: Annotations): Annotations = annotations

    open fun isNullable(): Boolean = false

    open fun hasFlexibleTypes(): Boolean = false

    final override fun get(key: KotlinType): TypeProjection? = getArgument(key)

    final override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType =
        prepareType(topLevelType, position)

    final override fun filterAnnotations(annotations: Annotations): Annotations = annotate(annotations)

    final override fun approximateCapturedTypes(): Boolean = isNullable()

    final override fun approximateContravariantCapturedTypes(): Boolean = hasFlexibleTypes()
}
