/*
 * Turns parsed intermediate values into results for one fixed format, and provides the visitor
 * that assembles format structures. The converter makes an empty PartialDateTime through
 * IntermediateFactory, and convert wraps a filled one in a FormatResult. BuilderVisitor owns an
 * ActualBuilder. Most of its visit methods hand the visitor to a static Defaults helper of
 * BuilderStructure, BuilderScope or BuilderValue, while the two structure-adding methods write to
 * the builder directly.
 */
package unnamed;

public final class IntermediateConverter extends ResultBuilderBase {
    public final ResultFormatSpec format;

    public IntermediateConverter(ResultFormatSpec actualFormat) {
        // The base class receives null. getFormat reads this class's own field, not anything held
        // by the base.
        super(null);
        Intrinsics.checkNotNullParameter(actualFormat, "actualFormat");
        this.format = actualFormat;
    }

    @Override
    public ResultFormatSpec getFormat() {
        return format;
    }

    @Override
    public Object convert(Intermediate intermediate) {
        // The intermediate must be a PartialDateTime, which is what createIntermediate makes. Any
        // other type throws ClassCastException.
        return createResult((PartialDateTime) intermediate);
    }

    @Override
    public PartialDateTime createIntermediate() {
        return IntermediateFactory.create();
    }

    public FormatResult createResult(PartialDateTime intermediate) {
        // A null intermediate throws here, before any FormatResult is built.
        Intrinsics.checkNotNullParameter(intermediate, "intermediate");
        return new FormatResult(intermediate);
    }

    /**
     * Each visitor owns one ActualBuilder. addStructure and appendStructure fill it, and builder()
     * exposes it to the Defaults helpers the visitor passes itself to.
     */
    public static final class BuilderVisitor implements BuilderScope, BuilderStructure, BuilderValue, FormatBuilder.BuilderCallback {
        public final ActualBuilder builder;

        public BuilderVisitor(ActualBuilder actualBuilder) {
            Intrinsics.checkNotNullParameter(actualBuilder, "actualBuilder");
            this.builder = actualBuilder;
        }

        @Override
        public ActualBuilder builder() {
            return this.builder;
        }

        @Override
        public void visitProperty(Property2 property) {
            // Like the other visit methods below, this forwards to the interface's Defaults helper
            // with this visitor as the receiver, which gives the helper access to builder().
            BuilderStructure.Defaults.visitProperty(this, property);
        }

        @Override
        public void addStructure(Structure structure) {
            Intrinsics.checkNotNullParameter(structure, "structure");
            // addStructure and appendStructure behave the same way: both reject a null structure
            // and add it to this visitor's builder.
            builder().add(structure);
        }

        @Override
        public void visitElement(Element element) {
            BuilderStructure.Defaults.visitElement(this, element);
        }

        @Override
        public void visitCall(BuilderBlock[] blocks, BuilderBlock block) {
            BuilderScope.Defaults.visitCall(this, blocks, block);
        }

        @Override
        public void visitMapping(Mapping mapping) {
            BuilderStructure.Defaults.visitMapping(this, mapping);
        }

        @Override
        public void visitPropertyValue(Property2 property) {
            BuilderValue.Defaults.visitPropertyValue(this, property);
        }

        @Override
        public void visitPropertyName(Property2 property) {
            BuilderStructure.Defaults.visitPropertyName(this, property);
        }

        @Override
        public void visitElementList(Element element) {
            BuilderStructure.Defaults.visitElementList(this, element);
        }

        @Override
        public void visitPropertyChild(Property2 property) {
            BuilderValue.Defaults.visitPropertyChild(this, property);
        }

        @Override
        public void visitReference(Reference reference) {
            BuilderStructure.Defaults.visitReference(this, reference);
        }

        @Override
        public void visitName(String name) {
            BuilderScope.Defaults.visitName(this, name);
        }

        @Override
        public void visitPropertyType(Property2 property) {
            BuilderStructure.Defaults.visitPropertyType(this, property);
        }

        @Override
        public void visitPropertyKind(Property2 property) {
            BuilderStructure.Defaults.visitPropertyKind(this, property);
        }

        @Override
        public void visitPropertyMeta(Property2 property) {
            BuilderStructure.Defaults.visitPropertyMeta(this, property);
        }

        @Override
        public void visitStructureDefault(Structure structure) {
            BuilderStructure.Defaults.visitStructureDefault(this, structure);
        }

        @Override
        public void visitNamedCall(String name, BuilderBlock block) {
            BuilderScope.Defaults.visitNamedCall(this, name, block);
        }

        @Override
        public void visitRange(int start, int end) {
            BuilderStructure.Defaults.visitRange(this, start, end);
        }

        @Override
        public void visitStructureRef(Structure structure) {
            BuilderStructure.Defaults.visitStructureRef(this, structure);
        }

        @Override
        public void appendStructure(Structure structure) {
            Intrinsics.checkNotNullParameter(structure, "structure");
            builder().add(structure);
        }

        @Override
        public void visitElementValue(Element element) {
            BuilderValue.Defaults.visitElementValue(this, element);
        }

        @Override
        public void visitPropertyEntry(Property2 property) {
            BuilderStructure.Defaults.visitPropertyEntry(this, property);
        }

        @Override
        public void visitPropertyAlt(Property2 property) {
            BuilderValue.Defaults.visitPropertyAlt(this, property);
        }

        public ResultFormatSpec toFormat() {
            // Builds the format from this visitor through BuilderScope's Defaults helper.
            return BuilderScope.Defaults.toFormat(this);
        }

        @Override
        public BuilderVisitor newInstance() {
            // Returns a visitor with a new, empty ActualBuilder, so the structures it gathers stay
            // apart from this visitor's.
            return new BuilderVisitor(new ActualBuilder());
        }
    }
}
