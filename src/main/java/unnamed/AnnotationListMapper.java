package unnamed;

public final class AnnotationListMapper implements AttributeTranslator {
   public static final AnnotationListMapper INSTANCE = new AnnotationListMapper();

   @Override
   public TypeAttributeSet map(AnnotationSet annotations, TranslatorSettings settings, ContextOwner context) {
      // An empty annotation set maps to the shared empty attribute set instead of a wrapper
      // holding no annotations.
      NullChecks.checkParameter(annotations, "annotations");
      return annotations.isEmpty() ? TypeAttributeSet.Companion.empty() : TypeAttributeSet.Companion.create(ListFactory.listOf(new AnnotationsAttribute(annotations)));
   }
}
