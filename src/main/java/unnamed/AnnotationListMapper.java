/*
 * Turns a Kotlin reflection annotation set into type attributes, ignoring the type constructor and
 * the declaration arguments; one shared instance is provided.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public final class AnnotationListMapper implements TypeAttributeTranslator {
   public static final AnnotationListMapper INSTANCE = new AnnotationListMapper();

   @Override
   public TypeAttributes toAttributes(Annotations annotations, TypeConstructor settings, DeclarationDescriptor context) {
      NullChecks.checkParameter(annotations, "annotations");
      // An empty set maps to the shared empty attributes; otherwise the whole set is wrapped as a
      // single AnnotationsTypeAttribute in a one-element list.
      return annotations.isEmpty() ? TypeAttributes.Companion.getEmpty() : TypeAttributes.Companion.create(CollectionsKt.listOf(new AnnotationsTypeAttribute(annotations)));
   }
}
