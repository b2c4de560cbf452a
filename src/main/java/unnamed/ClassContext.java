package unnamed;

public final class ClassContext extends ContextBase implements ContextKey {

    public final CharacterKind typeContext;

    public final Handle classDescriptor;

    /**
     * The type and converter belong to the base context; this class adds only the descriptor and
     * the type context.
     */
    public ClassContext(Handle classDescriptor, KotlinTypeBase type, CharacterKind typeContext, ReceiverOrigin converter) {
        super(type, converter);

        this.classDescriptor = classDescriptor;
        this.typeContext = typeContext;
    }

    @Override
    public CharacterKind getTypeContext() {
        return this.typeContext;
    }

    public String toString() {
        // Example format: "<type>: Ctx { <descriptor> }".
        return getType() + ": Ctx { " + classDescriptor + " }";
    }
}
