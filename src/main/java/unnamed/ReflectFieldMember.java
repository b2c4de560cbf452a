package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class ReflectFieldMember extends ReflectMember implements FieldElement {
    public final Field member;

    public ReflectFieldMember(Field member) {
        Intrinsics.checkNotNullParameter(member, "member");
        this.member = member;
    }

    @Override
    public Field getField() {
        return this.member;
    }

    @Override
    public boolean isEnumConstant() {
        return getField().isEnumConstant();
    }

    @Override
    public boolean hasConstantInitializer() {
        // Always false, whatever the field is.
        return false;
    }

    @Override
    public ReflectJavaType getType() {
        ReflectJavaType.Factory factory = ReflectJavaType.Factory;
        // The generic type keeps type arguments and type variables that the erased class would
        // drop.
        Type genericType = getField().getGenericType();
        Intrinsics.checkNotNullExpressionValue(genericType, "getGenericType(...)");
        return factory.create(genericType);
    }
}
