package unnamed;

import java.util.Map;

public final class EnhancedType implements TypeDescriptor {
    public static final EnhancedType INSTANCE = new EnhancedType();

    @Override // unnamed.TypeDescriptor
    public FqName getFqName() {
        return TypeDescriptor.DefaultImpls.getFqName(this);
    }

    @Override // unnamed.TypeDescriptor
    public Map getArguments() {
        return (Map) throwUnsupported();
    }

    @Override // unnamed.TypeDescriptor
    public SourceRef getSource() {
        return (SourceRef) throwUnsupported();
    }

    @Override // unnamed.TypeDescriptor
    public KotlinTypeBase getType() {
        return (KotlinTypeBase) throwUnsupported();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }

    public final Object throwUnsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters".toString());
    }
}
